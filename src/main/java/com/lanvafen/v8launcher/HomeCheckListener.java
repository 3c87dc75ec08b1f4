package com.lanvafen.v8launcher;

import android.content.Intent;
import android.widget.CompoundButton;

/**
 * The default-home checkbox. A user checking it gets the home chooser and the guide.
 */
class HomeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    HomeCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // listenToHomeCheck is false while the activity sets the box itself.
        if (activity.listenToHomeCheck && isChecked) {
            activity.showHomeChooser();
            activity.startService(new Intent(activity, GuidingService.class));
        }
    }
}
