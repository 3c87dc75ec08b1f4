package com.lanvafen.v8launcher;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * A home app in ResolverActivity's list. The icon is loaded later by IconLoadTask.
 */
class AppItem {
    ResolveInfo info;
    Drawable icon;
    CharSequence label;

    AppItem(ResolveInfo info, CharSequence label) {
        this.info = info;
        this.label = label;
    }

    @Override
    public String toString() {
        return String.valueOf(label);
    }
}
