package com.lanvafen.v8launcher;

import android.widget.CheckedTextView;

/**
 * Views and position of one option row, kept as the row's tag.
 */
class WidgetState {
    CheckedTextView label;
    int position;
}
