package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

/**
 * Loads images by url through BitmapTaskManager: the cached file first, then a download. Each
 * request is owned by this loader.
 */
public class ImageLoader {
    public void load(String url, final ImageLoadCallback callback) {
        callback.onStart();
        BitmapTaskManager.request(url, null, callback.createSize(), this, null, new UrlBitmapCallback() {
            @Override
            public void onUrlBitmap(String url, Bitmap bitmap) {
                callback.onLoaded(url, bitmap);
            }
        });
    }

    /**
     * Drops the requests of owner, with null all of this loader's, so that they are not told.
     */
    public void cancel(Object owner) {
        BitmapTaskManager.cancel(owner == null ? this : owner);
    }
}
