/*
 * Opens a named preferences file that is private to the app, as used for the report settings and
 * extras.
 */
package com.lanvafen.v8launcher;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
