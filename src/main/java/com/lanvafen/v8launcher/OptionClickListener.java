package com.lanvafen.v8launcher;

import android.view.View;

/**
 * A tapped option row: hands its position to the screen's listener, then goes back.
 */
class OptionClickListener implements View.OnClickListener {
    final SingleSelectActivity activity;

    OptionClickListener(SingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SingleSelectActivity.listener.onOptionSelected(((OptionViewHolder) v.getTag()).position);
        activity.finish();
    }
}
