/*
 * Callback run on the loader thread after a wallpaper info load attempt ends, whether or not that
 * load succeeded.
 */
package com.lanvafen.v8launcher.data;

public interface WallpaperListener {
	public void onWallpapersReady();
}
