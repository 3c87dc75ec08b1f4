/*
 * Adds and removes one hint view through the window manager. The static view field is the only
 * shared state, and every method locks the class so they all see the same value. show returns at
 * once while a view is held, and dismiss does nothing when none is.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvafen.meme.R;

/**
 * An overlay at the bottom of the screen with a one-line hint to pick this launcher in the home
 * chooser. At most one is shown at a time.
 */
public class GuideWindow {
    private static View view;

    public static synchronized boolean isShowing() {
        return view != null;
    }

    public static synchronized void show(Context context) {
        if (view != null) {
            return;
        }
        TextView hint = new TextView(context);
        hint.setText(R.string.guide_hint);
        hint.setSingleLine(true);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0xE0263238);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(24, 24, 24, 24);
        // Android 8 and later take only TYPE_APPLICATION_OVERLAY for app overlays, so older
        // systems get TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Because the window is neither focusable nor touchable, taps pass to whatever lies
        // beneath, such as the home chooser.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(hint, params);
        // The view is stored only after addView returns. If adding fails, isShowing stays false
        // and a later show tries again.
        view = hint;
    }

    public static synchronized void dismiss() {
        if (view != null) {
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            view = null;
        }
    }
}
