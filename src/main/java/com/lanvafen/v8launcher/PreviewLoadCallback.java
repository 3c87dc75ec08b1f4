package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.data.WallpaperListener;
import com.lanvafen.v8launcher.data.WallpaperManager2;

/**
 * Told on the loader thread when the wallpaper list has loaded. A url now known for the preview's
 * id is loaded on the main thread.
 */
class PreviewLoadCallback implements WallpaperListener {
    final WallpaperPreviewActivity activity;

    PreviewLoadCallback(WallpaperPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWallpapersReady() {
        // No listener this time, so an id the server does not list is not waited for again.
        String url = WallpaperManager2.getInstance().obtainWallpaper(activity.picId, null);
        if (url != null) {
            activity.handler.post(new LoadPreviewRunnable(this, url));
        }
    }
}
