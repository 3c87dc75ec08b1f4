/*
 * Opens laucher.db at schema version 1 and creates two tables: appinfo_table for app entries and
 * folderinfo_table for folders. Each table has folder_id, page, position, title and an icon blob.
 * IF NOT EXISTS lets onCreate run again without error.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class LauncherDbHelper extends SQLiteOpenHelper {
	private Context context;

	public LauncherDbHelper(Context context) {
		super(context, "laucher.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS appinfo_table  ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "package VARCHAR," 
				+ " activity VARCHAR,"
				+ " title VARCHAR,"
				+ " folder_id LONG,"
				+ " page INTEGER," 
				+ " position INTEGER,"
				+ " issystem INTEGER," 
				+ " icon BLOB)");
		db.execSQL("CREATE TABLE IF NOT EXISTS folderinfo_table  ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "folder_id LONG,"
				+ " title VARCHAR," + " page INTEGER,"
				+ " position INTEGER," + " icon BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade from any version other than 1 just reruns onCreate, which keeps tables that
		// already exist.
		if (oldVersion != 1) {
			onCreate(db);
		}
	}
}
