package com.lanvafen.v8launcher;

import android.content.Intent;
import android.view.View;

/**
 * A tapped thumbnail opens its preview; the thumbnail's tag is the wallpaper id.
 */
class WallpaperItemClickListener implements View.OnClickListener {
    final WallpaperActivity activity;

    WallpaperItemClickListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
        intent.putExtra(WallpaperPreviewActivity.EXTRA_PIC_ID, (String) v.getTag());
        activity.startActivity(intent);
    }
}
