/*
 * Transforms a freshly loaded bitmap, and the returned bitmap is what gets cached and delivered.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
