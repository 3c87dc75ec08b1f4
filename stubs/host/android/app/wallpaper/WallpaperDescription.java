/*
 * Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * methods and that the Android 15 framework jar lacks: without it WallpaperManager cannot load
 * under Robolectric on SDK 35.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
