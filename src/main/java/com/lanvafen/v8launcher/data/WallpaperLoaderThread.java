/*
 * Runs one wallpaper info load in the background. It then notifies and clears the manager's
 * listener if one is set, and otherwise downloads every listed wallpaper.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;

class WallpaperLoaderThread extends Thread {
	final WallpaperManager2 owner;
	
	WallpaperLoaderThread(WallpaperManager2 owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	private final Context context;

	@Override
	public void run() {
		owner.loadWallpaperInfos(context);
		WallpaperListener listener = owner.listener;
		if (listener!=null) {
			listener.onWallpapersReady();
			owner.listener = null;
		}else{
			owner.downloadWallpapers();
		}
	}
}
