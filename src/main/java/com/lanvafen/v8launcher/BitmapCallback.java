/*
 * Receives a loaded bitmap with the owner that asked for it; the owner is null once its weakly
 * held reference has been collected.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Object owner, Bitmap bitmap);
}
