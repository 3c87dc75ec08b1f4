package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

/**
 * Called on the main thread, only for a non-null bitmap, with the url that was loaded.
 */
public interface UrlBitmapCallback {
    void onUrlBitmap(String url, Bitmap bitmap);
}
