package com.lanvafen.v8launcher;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {
    /**
     * The language and country of the app's current locale.
     */
    public static String[] load(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new String[] { locale.getLanguage(), locale.getCountry() };
    }
}
