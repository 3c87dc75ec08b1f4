/*
 * Tests the wallpaper grid, the preview screen, setting a wallpaper, download failure, prefetch at
 * app start and unlisted ids. Before each test, serve clears two static caches by reflection,
 * marks external storage mounted and starts a stub server with a wallpapers.txt index pairing each
 * id in WIDS with a local drawable. loaded opens a preview and waits for its bitmap; url(i) builds
 * the address at which the i-th listed file is served.
 */
package com.lanvafen.v8launcher;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridLayout;

import com.lanvafen.meme.R;
import com.lanvafen.v8launcher.data.WallpaperManager2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * Entry i is paired in the index with drawable w330_588_(i + 1).
     */
    static String[] WIDS = { "1080/1920!!!4a0ae16bf583352198eb141094e6f673", "1080/1920!!!a521c51957f32a85a292a0033fb392fa" };
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;

    /**
     * Sets a static field to null, so the next access builds a fresh value.
     */
    static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A new wallpaper list and cache for each test, and a stub server listing two wallpapers. */
    @Before
    public void serve() throws Exception {
        // Clears the list singleton and the cached cache path, so no state carries over between
        // tests.
        reset(WallpaperManager2.class, "instance");
        reset(CachePath.class, "cacheDirWithSeparator");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = folder.newFolder();
        String index = "";
        for (int i = 0; i < WIDS.length; i++) {
            // Each index line is the id, a space and the absolute path of the image file.
            index += WIDS[i] + " " + new File("src/main/res/drawable-nodpi/w330_588_" + (i + 1) + ".png").getAbsolutePath() + "\n";
        }
        Files.write(new File(dir, "wallpapers.txt").toPath(), index.getBytes());
        server = StubServer.start(0, dir);
        System.setProperty("launcher.server", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    String url(int i) {
        return "http://localhost:" + server.getAddress().getPort() + "/files/w330_588_" + (i + 1) + ".png";
    }

    static ActivityController<WallpaperPreviewActivity> preview(String wid) {
        Intent intent = new Intent().putExtra(WallpaperPreviewActivity.EXTRA_PIC_ID, wid);
        return Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup();
    }

    static WallpaperPreviewActivity loaded(String wid) throws Exception {
        final WallpaperPreviewActivity activity = preview(wid).get();
        // Waits up to five seconds for the background load to set bitmap.
        Background.until(() -> activity.bitmap != null);
        return activity;
    }

    @Test
    public void gridShowsThumbnailsThatOpenTheirPreview() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        GridLayout grid = (GridLayout) activity.findViewById(R.id.wallpaper_grid);
        // 15 grid cells are expected.
        assertEquals(15, grid.getChildCount());
        // Cell width is 320 / 3 = 106 in integer math; height keeps the 330x588 ratio: 588 × 106 /
        // 330 = 188.87, truncated to 188.
        assertEquals(320 / 3, grid.getChildAt(0).getLayoutParams().width);
        assertEquals(588 * (320 / 3) / 330, grid.getChildAt(0).getLayoutParams().height);
        // The icon in cell 1 opens the preview for the second listed id.
        grid.getChildAt(1).findViewById(R.id.icon).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(WIDS[1], open.getStringExtra(WallpaperPreviewActivity.EXTRA_PIC_ID));

        activity.findViewById(R.id.other_wallpaper).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Choose wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The other-wallpaper button opens a chooser titled "Choose wallpaper" around an
        // ACTION_SET_WALLPAPER intent.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void previewLoadsFromTheServerThenFromTheKeptList() throws Exception {
        // the list is learnt after the preview opens, then known for the next one
        WallpaperPreviewActivity first = loaded(WIDS[0]);
        assertEquals(View.INVISIBLE, first.progressBar.getVisibility());
        // Matches the 330x588 image scaled to the 470-pixel screen height: 330 × 470 / 588 ≈
        // 263.8, shown as 264.
        assertEquals(264, first.bitmap.getWidth());
        assertEquals(470, first.bitmap.getHeight());
        WallpaperPreviewActivity second = preview(WIDS[1]).get();
        // The list is already known, so the second preview has its loader at once.
        assertTrue(second.loader != null);
        Background.until(() -> second.bitmap != null);

        // no server: the kept list names the url, the downloaded file is in the cache
        server.stop(0);
        reset(WallpaperManager2.class, "instance");
        loaded(WIDS[0]);
    }

    @Test
    public void setAppliesTheLoadedWallpaper() throws Exception {
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // With the server down before the preview opens, nothing loads.
        server.stop(0);
        WallpaperPreviewActivity nothing = preview(WIDS[0]).get();
        nothing.findViewById(R.id.btn_set).performClick();
        // Tapping set with no bitmap shows no toast and sets no wallpaper.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Calling serve again clears the caches and starts a new server on a new port.
        serve();
        WallpaperPreviewActivity activity = loaded(WIDS[0]);
        activity.findViewById(R.id.btn_set).performClick();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void brokenDownloadLeavesNoCacheFile() throws Exception {
        // A response length of 0 means a chunked body; the handler writes 100 bytes and then
        // throws, cutting the download short.
        server.createContext("/broken", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[100]);
            exchange.getResponseBody().flush();
            throw new IOException("cut off");
        });
        String url = "http://localhost:" + server.getAddress().getPort() + "/broken";
        // The load gives null and leaves no partial file at the cache path for that URL.
        assertNull(WebImageSource.getInstance().loadBitmap(url));
        assertFalse(new File(ImageSourceBase.localPath(url)).exists());
    }

    @Test
    public void appStartPrefetchesEveryListedWallpaper() throws Exception {
        ((LaucherApplication) RuntimeEnvironment.getApplication()).onCreate();
        Background.until(() -> new File(ImageSourceBase.localPath(url(0))).length() > 0
                && new File(ImageSourceBase.localPath(url(1))).length() > 0);
        // Once both files are cached, the preview loads with no server.
        server.stop(0);
        WallpaperPreviewActivity activity = loaded(WIDS[1]);
        assertEquals(264, activity.bitmap.getWidth());
    }

    @Test
    public void unlistedWallpaperLeavesThePreviewEmpty() throws Exception {
        WallpaperPreviewActivity activity = preview("1080/1920!!!unlisted").get();
        // Waits until the list is known, shown by a listed id resolving.
        Background.until(() -> WallpaperManager2.getInstance().obtainWallpaper(WIDS[0], null) != null);
        Thread.sleep(100);
        Background.until(() -> true);
        assertNull(activity.bitmap);
        assertNull(activity.imageView.getDrawable());
        // An id missing from the list gives no bitmap and no drawable, and the progress bar stays
        // visible.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    }
}
