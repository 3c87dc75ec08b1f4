package com.lanvafen.v8launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What reports carry, from the app's preferences "report_policy": session_enabled (on unless
 * set) and the user's user_id.
 */
public class ReportPolicy {
    private static String PREFS_NAME = "report_policy";
    private SharedPreferences prefs;

    public ReportPolicy(Context context) {
        prefs = PrefsUtils.getPreferences(context, PREFS_NAME);
    }

    public boolean isSessionEnabled() {
        return prefs.getBoolean("session_enabled", true);
    }

    public static UserInfo getUserInfo(Context context) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(PrefsUtils.getPreferences(context, PREFS_NAME).getString("user_id", null));
        return userInfo;
    }
}
