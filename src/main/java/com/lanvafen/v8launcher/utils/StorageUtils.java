package com.lanvafen.v8launcher.utils;

import android.content.Context;

import com.lanvafen.v8launcher.LaucherApplication;

import java.io.File;

/**
 * The app's storage folders, made when missing: the app's folder on external storage, or its
 * internal files folder when there is none.
 */
public class StorageUtils {
    public static File getStorageDir() {
        Context context = LaucherApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    public static File getCacheRoot() {
        File dir = new File(getStorageDir(), "cache");
        dir.mkdirs();
        return dir;
    }
}
