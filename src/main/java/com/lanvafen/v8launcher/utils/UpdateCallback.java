package com.lanvafen.v8launcher.utils;

/**
 * Result of an update check, called on the checking thread.
 */
public interface UpdateCallback {
    int NEW_VERSION = 0;
    int LATEST = 1;
    int FAILED = 2;

    /**
     * versionName and url name the newer version; both are null unless result is NEW_VERSION.
     */
    void onUpdateResult(int result, String versionName, String url);
}
