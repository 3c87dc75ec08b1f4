/*
 * Shows the bundled wallpapers as a grid of thumbnails and also offers the system wallpaper
 * chooser. populateGrid inflates one cell for each entry of wallpaperIds, tags its image view with
 * the string at the same index of wallpaperTags, and sends clicks to itemClickListener. Every cell
 * takes an equal share of the screen width and keeps the first image's aspect ratio.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvafen.meme.R;
import com.lanvafen.v8launcher.utils.EventTracker;
import com.lanvafen.v8launcher.utils.ScreenMetrics;

import java.util.HashMap;

public class WallpaperActivity extends Activity implements View.OnClickListener {
    private GridLayout gridLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_seting_layout);

        bindViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private HashMap cache = new HashMap();
    /**
     * Applied to the title bar's top margin in bindViews; zero keeps the bar flush with the top.
     */
    int topMargin = 0;

    private void bindViews() {
        findViewById(R.id.other_wallpaper).setOnClickListener(this);
        gridLayout = (GridLayout) findViewById(R.id.wallpaper_grid);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.title_bar).getLayoutParams();
        params.topMargin = topMargin;
        populateGrid();
    }

    /**
     * Thumbnails in grid order; wallpaperTags must have an entry at every index used here.
     */
    private int[] wallpaperIds = {
            R.drawable.w330_588_1, R.drawable.w330_588_2, R.drawable.w330_588_3,
            R.drawable.w330_588_4, R.drawable.w330_588_5, R.drawable.w330_588_6,
            R.drawable.w330_588_7, R.drawable.w330_588_8, R.drawable.w330_588_9,
            R.drawable.w330_588_10, R.drawable.w330_588_11, R.drawable.w330_588_12,
            R.drawable.w330_588_13, R.drawable.w330_588_14, R.drawable.w330_588_15
    };

    /**
     * Tag for each thumbnail, aligned by index with wallpaperIds and set on that thumbnail's image
     * view.
     */
    private String[] wallpaperTags = {
            "1080/1920!!!4a0ae16bf583352198eb141094e6f673",
            "1080/1920!!!a521c51957f32a85a292a0033fb392fa",
            "1080/1920!!!5619dc38ca08250204c7c209f9337819",
            "1080/1920!!!3f64c6b91c24f33039e1dadcec553b0d",
            "1080/1920!!!fa9c7e2cd2e9774f60dbd9fc10ea5636",
            "1080/1920!!!8166cf174ad9c87fa675888a4aebc9a9",
            "1080/1920!!!efabb87ae99dc48c3d61b3f60987cab5",
            "1080/1920!!!712a5eb47e554a2486e1d16879089039",
            "1080/1920!!!5b53a4b373885c5fc682d4659420a3d4",
            "1080/1920!!!666fcd2a3a1b10a53583b003c73316d4",
            "1080/1920!!!cd55f51504b52415838b61239d1ac0f8",
            "1080/1920!!!938eccfba5ccffdf3e123fa69e7752aa",
            "1080/1920!!!9f045c280c75e8427fe3c30c32dbceee",
            "1080/1920!!!b9aac9dbb458ed6f1bd32d2ad2542a85",
            "1080/1920!!!75fd8c959e81d9ffc78132c424326e39"
    };

    private void populateGrid() {
        // Clearing first keeps a repeated call from adding a second set of cells.
        gridLayout.removeAllViews();
        // 按第一张图的比例计算 宽高
        Bitmap bm = ((BitmapDrawable) getResources().getDrawable(wallpaperIds[0])).getBitmap();
        int w1 = bm.getWidth();
        int h1 = bm.getHeight();
        // Example: a screen width of 1080 with 3 columns gives a width of 360, and a 300x600 first
        // image then gives a height of 600*360/300 = 720. Multiplying before dividing limits
        // integer truncation to under one pixel.
        int width = ScreenMetrics.getScreenWidth() / gridLayout.getColumnCount();
        int height = h1 * width / w1;
        LayoutInflater inflater = LayoutInflater.from(this);
        int count = wallpaperIds.length;
        for (int i = 0; i < count; i++) {
            // Inflated without a parent, so the cell's size comes only from the params passed to
            // addView.
            View contentView = inflater.inflate(R.layout.wallpaper_grid_item, null);
            ImageView icon = (ImageView) contentView.findViewById(R.id.icon);
            int wallpaperId = wallpaperIds[i];
            String wallpaperTag = wallpaperTags[i];
            icon.setImageResource(wallpaperId);
            icon.setTag(wallpaperTag);
            icon.setOnClickListener(itemClickListener);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));
            gridLayout.addView(contentView, params);
        }
    }

    View.OnClickListener itemClickListener = new WallpaperItemClickListener(this);


    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Wraps ACTION_SET_WALLPAPER in a chooser with the given title, so the user picks which
        // app sets the wallpaper.
        if (id == R.id.other_wallpaper) {
            EventTracker.onEvent("WALLPAPER_OTHER_CLICK");
            Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);

            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INTENT, intent);
            chooser.putExtra(Intent.EXTRA_TITLE, getString(R.string.choose_wallpaper));
            startActivity(chooser);
        }
    }
}
