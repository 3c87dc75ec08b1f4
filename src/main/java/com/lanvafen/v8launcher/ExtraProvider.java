package com.lanvafen.v8launcher;

import android.content.Context;

import java.util.Map;

/**
 * Extra values for reports, as the app keeps them in its preferences "report_extras".
 */
public class ExtraProvider {
    private Context context;

    private ExtraProvider(Context context) {
        this.context = context;
    }

    public static ExtraProvider getInstance(Context context) {
        return new ExtraProvider(context);
    }

    public Map getExtras() {
        return PrefsUtils.getPreferences(context, "report_extras").getAll();
    }
}
