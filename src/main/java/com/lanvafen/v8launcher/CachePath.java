/*
 * Builds the cache root path with a trailing separator on first call and returns that same string
 * afterwards, so callers can append file names directly.
 */
package com.lanvafen.v8launcher;

import java.io.File;

public class CachePath {
    private static String cacheDirWithSeparator;

    public static String getCacheDir() {

        if (cacheDirWithSeparator == null) {
            cacheDirWithSeparator = com.lanvafen.v8launcher.utils.StorageUtils.getCacheRoot() + File.separator;
        }
        return cacheDirWithSeparator;
    }
}
