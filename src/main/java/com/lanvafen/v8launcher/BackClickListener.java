package com.lanvafen.v8launcher;

import android.view.View;

/**
 * A tapped option row: hands its position to the screen's listener, then goes back.
 */
class BackClickListener implements View.OnClickListener {
    final SingleSelectActivity activity;

    BackClickListener(SingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SingleSelectActivity.listener.onOptionSelected(((WidgetState) v.getTag()).position);
        activity.finish();
    }
}
