package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.utils.ScreenUtils;

/**
 * Stores the picked label text color. The settings screen shows it when it resumes.
 */
class ColorPickListener implements ColorOptionCallback {
    final SettingActivity activity;

    ColorPickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int position) {
        ScreenUtils.setIntPref(activity, SettingActivity.TEXT_COLOR_KEY, activity.colorValues[position]);
    }
}
