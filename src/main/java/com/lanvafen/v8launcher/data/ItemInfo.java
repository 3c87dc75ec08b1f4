package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An app entry on the home screen or, with a folderId, in a folder.
 */
public class ItemInfo {
	public int page;
	public int position;
	public long folderId = -1L;
	public String key;
	public Bitmap icon;

	/**
	 * Removes the app entries of folderId at a slot; -1 stands for the home screen itself.
	 */
	public static void deleteAt(Context context, int page, int position, long folderId) {
		context.getContentResolver().delete(Provider.APP_URI, "page=? and position=? and folder_id=?",
				new String[] { String.valueOf(page), String.valueOf(position), String.valueOf(folderId) });
	}
}
