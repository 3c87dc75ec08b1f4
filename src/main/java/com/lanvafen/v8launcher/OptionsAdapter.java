/*
 * Fills SingleSelectActivity's list with one single-choice row per entry of its static options
 * array, and shows the row at its static selectedIndex as checked. Rows are recycled through a
 * holder kept as the view's tag. Every row shares the activity's optionClickListener, which reads
 * the position back from that tag.
 */
package com.lanvafen.v8launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * Rows of SingleSelectActivity.options; the row at selectedIndex is checked.
 */
class OptionsAdapter extends BaseAdapter {
    final SingleSelectActivity activity;

    OptionsAdapter(SingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return SingleSelectActivity.options.length;
    }

    @Override
    public Object getItem(int position) {
        return SingleSelectActivity.options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            // The holder lives in an activity field, not a local, and each call overwrites it.
            activity.adapterHolder = new OptionViewHolder();
            activity.adapterHolder.label = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(activity.adapterHolder);
            convertView.setOnClickListener(activity.optionClickListener);
        } else {
            activity.adapterHolder = (OptionViewHolder) convertView.getTag();
        }
        // Set on reused rows too, so a click reports the row's current position.
        activity.adapterHolder.position = position;
        activity.adapterHolder.label.setText(SingleSelectActivity.options[position]);
        activity.adapterHolder.label.setChecked(position == SingleSelectActivity.selectedIndex);
        return convertView;
    }
}
