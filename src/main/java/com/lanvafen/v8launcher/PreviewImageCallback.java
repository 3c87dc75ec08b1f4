/*
 * Receives the preview load for WallpaperPreviewActivity: it hides the spinner, shows the bitmap
 * and keeps it in the activity's bitmap field, which the Set button reads. Images are requested at
 * the full screen width and height.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.view.View;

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
    public void onLoaded(String url, Bitmap bitmap) {
        if (this.activity.progressBar != null) {
            // The spinner is hidden even when loading produced no bitmap.
            this.activity.progressBar.setVisibility(View.INVISIBLE);
        }
        // A null bitmap leaves both the shown image and the stored bitmap unchanged.
        if (bitmap != null) {
            this.activity.bitmap = bitmap;
            this.activity.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public ImageSize createSize() {
        return new ImageSize(ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight());
    }
}
