package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

import com.lanvafen.v8launcher.utils.ScreenMetrics;

class PreviewImageCallback implements ImageLoadCallback {
    final WallpaperPreviewActivity activity;

    PreviewImageCallback(WallpaperPreviewActivity wallpaperPreviewActivity) {
        this.activity = wallpaperPreviewActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoaded(String str, Bitmap bitmap) {
        if (this.activity.progressBar != null) {
            // 4 is View.INVISIBLE. The spinner is hidden even when loading produced no bitmap.
            this.activity.progressBar.setVisibility(4);
        }
        // A null bitmap leaves the current image in place and keeps "Set" inactive.
        if (bitmap != null) {
            this.activity.bitmap = bitmap;
            this.activity.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public ImageSize createSize() {
        // Loads are sized to the full screen.
        return new ImageSize(ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight());
    }
}
