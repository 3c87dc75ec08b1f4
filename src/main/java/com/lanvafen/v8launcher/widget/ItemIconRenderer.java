package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvafen.v8launcher.data.ItemInfo;

/**
 * Draws one item's icon scaled into a cell. An item without an icon draws nothing.
 */
public class ItemIconRenderer {
    private final ItemInfo item;

    public ItemIconRenderer(Context context, ItemInfo item) {
        this.item = item;
    }

    public void draw(Canvas canvas, Rect cell) {
        if (item.icon != null) {
            canvas.drawBitmap(item.icon, null, cell, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }
}
