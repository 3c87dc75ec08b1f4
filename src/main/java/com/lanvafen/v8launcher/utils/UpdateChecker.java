package com.lanvafen.v8launcher.utils;

import android.content.Context;

import com.lanvafen.v8launcher.BackgroundTask;
import com.lanvafen.v8launcher.DeviceUtils;
import com.lanvafen.v8launcher.TaskRunner;

import org.json.JSONObject;

/**
 * Asks the server for its latest version: {"versionCode": n, "versionName": "...", "url": "..."}
 * at AppConfig.getBaseUrl() + "version".
 */
public class UpdateChecker {
    private static UpdateChecker instance;

    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * Runs on the background worker. A newer versionCode than the installed one is NEW_VERSION,
     * any other is LATEST; no answer, or one that does not parse, is FAILED.
     */
    public void checkUpdate(final Context context, final UpdateCallback callback) {
        TaskRunner.submit(new BackgroundTask() {
            @Override
            public void execute() {
                try {
                    JSONObject latest = new JSONObject(HttpUtils.get(AppConfig.getBaseUrl() + "version"));
                    int installed = Integer.parseInt(DeviceUtils.getVersionCode(context));
                    if (latest.getInt("versionCode") > installed) {
                        callback.onUpdateResult(UpdateCallback.NEW_VERSION, latest.getString("versionName"), latest.getString("url"));
                    } else {
                        callback.onUpdateResult(UpdateCallback.LATEST, null, null);
                    }
                } catch (Exception e) {
                    callback.onUpdateResult(UpdateCallback.FAILED, null, null);
                }
            }
        });
    }
}
