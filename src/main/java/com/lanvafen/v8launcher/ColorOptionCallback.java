package com.lanvafen.v8launcher;

/**
 * Told which option a user picked in SingleSelectActivity.
 */
public interface ColorOptionCallback {
    void onOptionSelected(int position);
}
