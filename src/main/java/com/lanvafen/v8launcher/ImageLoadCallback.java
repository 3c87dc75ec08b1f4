package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

/**
 * Receives an image that ImageLoader loads, on the main thread.
 */
public interface ImageLoadCallback {
    void onStart();

    void onLoaded(String url, Bitmap bitmap);

    /**
     * The size the image is scaled down to fit.
     */
    ImageSize createSize();
}
