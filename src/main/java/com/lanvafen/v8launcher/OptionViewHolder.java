package com.lanvafen.v8launcher;

import android.widget.CheckedTextView;

/**
 * Views and position of one option row, kept as the row's tag.
 */
class OptionViewHolder {
    CheckedTextView label;
    int position;
}
