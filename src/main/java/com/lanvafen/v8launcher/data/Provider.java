/*
 * Serves the folder and app-entry tables to the rest of the launcher. Each query, insert, update
 * and delete picks its table from the URI and hands the selection and arguments to the database of
 * the helper built once in onCreate. Reads use the readable database and writes use the writable
 * one.
 */
package com.lanvafen.v8launcher.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The home screen's store: folders at CONTENT_URI, app entries at APP_URI, each a table of
 * LauncherDbHelper.
 */
public class Provider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.lanvafen.meme.data/folderinfo_table");
	public static final Uri APP_URI = Uri.parse("content://com.lanvafen.meme.data/appinfo_table");
	private LauncherDbHelper helper;

	@Override
	public boolean onCreate() {
		helper = new LauncherDbHelper(getContext());
		return true;
	}

	/**
	 * Only a URI equal to APP_URI reaches the app table. Any other URI, including APP_URI with an
	 * id appended, goes to the folder table.
	 */
	private static String table(Uri uri) {
		return APP_URI.equals(uri) ? "appinfo_table" : "folderinfo_table";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The returned URI ends with the row id that SQLiteDatabase.insert reports, which is -1
		// when the row was not inserted.
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Neither table reports a MIME type.
		return null;
	}
}
