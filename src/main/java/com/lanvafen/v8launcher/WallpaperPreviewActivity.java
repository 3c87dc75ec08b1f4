/*
 * Previews one wallpaper full screen and sets it as the system wallpaper on request. The picture
 * id comes from the EXTRA_PIC_ID extra. When WallpaperManager2 returns a path, that path is loaded
 * at once; otherwise loading is left to wallpaperListener, and LoadPreviewRunnable later loads
 * through the same loader field. PreviewImageCallback hides the spinner and stores the bitmap that
 * the Set button applies.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvafen.meme.R;
import com.lanvafen.v8launcher.data.WallpaperManager2;
import com.lanvafen.v8launcher.utils.EventTracker;
import com.lanvafen.v8launcher.utils.ScreenMetrics;

import java.io.IOException;

public class WallpaperPreviewActivity extends Activity implements View.OnClickListener {
    ImageView imageView;
    String picId;
    public static String EXTRA_PIC_ID = "picId";
    ProgressBar progressBar;
    Handler handler = new Handler();
    com.lanvafen.v8launcher.data.WallpaperListener wallpaperListener = new PreviewLoadCallback(this);
    ImageLoadCallback previewCallback = new PreviewImageCallback(this);
    ImageLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_preview_layout);

        // From KitKat on, the status bar is made translucent, so its height is kept in
        // statusBarOffset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarOffset = getStatusBarHeight();
        }

        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loader stays null if nothing was ever loaded.
        if (loader != null) {
            loader.cancel(null);
        }
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_set).setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.pic);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        picId = getIntent().getStringExtra(EXTRA_PIC_ID);

        String path = WallpaperManager2.getInstance().obtainWallpaper(picId,
                wallpaperListener);
        // With a null path nothing is loaded here, and the spinner below still shows until a later
        // load reports back.
        if (path != null) {
            if (loader == null) {
                loader = new ImageLoader();
            }
            loader.load(path, previewCallback);
        }
        // Shown in both cases; PreviewImageCallback.onLoaded hides it again.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    Bitmap bitmap;

    /**
     * Suggests screen-sized dimensions before setting the bitmap, and returns false only after an
     * IOException, which it prints.
     */
    private boolean applyWallpaper(Bitmap bitmap) {
        WallpaperManager manager = WallpaperManager.getInstance(this);

        try {
            manager.suggestDesiredDimensions(ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight());
            manager.setBitmap(bitmap);
            return true;
        } catch (IOException e) {

            e.printStackTrace();
            return false;
        }
    }

    int statusBarOffset;

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when no dimension has this name, and the result then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_set) {
            // "Set" does nothing until a preview bitmap has loaded, and tells nothing when it fails.
            if (bitmap != null && applyWallpaper(bitmap)) {
                EventTracker.onEvent("WALLPAPER_INTERNAL_SET");
                Toast.makeText(this, R.string.wallpaper_set_success, 2000).show();
            }
        }
    }

}
