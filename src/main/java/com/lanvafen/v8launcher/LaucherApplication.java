package com.lanvafen.v8launcher;

import android.app.Application;
import android.content.Context;

import com.lanvafen.v8launcher.data.WallpaperManager2;

/**
 * Keeps the application context for code that has none, reports crashes, and prefetches the
 * wallpapers on start.
 */
public class LaucherApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        new CrashHandler().setReporter(new CrashReporter(this));
        WallpaperManager2.getInstance().startLoad(this);
    }
}
