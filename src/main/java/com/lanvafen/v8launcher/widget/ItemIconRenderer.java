package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvafen.v8launcher.data.ItemInfo;
import com.lanvafen.v8launcher.utils.LayoutMetrics;

/**
 * Draws one item's icon at the icon size, centred in a cell. An item without an icon draws nothing.
 */
public class ItemIconRenderer {
    private final ItemInfo item;

    public ItemIconRenderer(Context context, ItemInfo item) {
        this.item = item;
    }

    public void draw(Canvas canvas, Rect cell) {
        if (item.icon != null) {
            int width = LayoutMetrics.getIconWidth();
            int height = LayoutMetrics.getIconHeight();
            int left = cell.centerX() - width / 2;
            int top = cell.centerY() - height / 2;
            canvas.drawBitmap(item.icon, null, new Rect(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }
}
