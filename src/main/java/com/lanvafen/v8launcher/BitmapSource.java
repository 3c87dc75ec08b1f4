/*
 * Loads the bitmap for a url, and a null return counts as a failed load.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap loadBitmap(String url);
}
