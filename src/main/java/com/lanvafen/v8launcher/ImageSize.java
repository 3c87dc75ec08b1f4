package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

/**
 * Scales a bitmap down, keeping its aspect, to fit width x height. Sizes that are equal share
 * BitmapTaskManager's caches and tasks.
 */
public class ImageSize implements BitmapProcessor {
    final int width;
    final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageSize && ((ImageSize) o).width == width && ((ImageSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}
