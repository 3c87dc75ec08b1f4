/*
 * Holds one launcher folder, stores it as a row through Provider.CONTENT_URI, and draws its icon
 * from its contents. loadAll builds a FolderInfo from each stored row but leaves items null. save
 * updates or inserts the row keyed by folder_id, or deletes it when the folder is empty. addItem
 * and removeItemsByKey change items, and removeItemsByKey then redraws icon through renderIcon,
 * which refills sortedItems by calling sortItems first.
 */
package com.lanvafen.v8launcher.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanvafen.v8launcher.utils.AppConfig;
import com.lanvafen.v8launcher.utils.LayoutMetrics;
import com.lanvafen.v8launcher.widget.ItemIconRenderer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class FolderInfo {
	/**
	 * Slots per folder page: addItem starts a new page once the next position would reach this
	 * value. It is static, so every folder shares it.
	 */
	public static int maxItems = 9;
	private static String[] columns = { "_id", "folder_id", "title",
			"icon", "page", "position" };
	public String title;
	/**
	 * Key of the stored row: save matches rows on folder_id, and loadAll replaces the
	 * constructor's millisecond timestamp with the stored value.
	 */
	public long id;
	public Bitmap icon;
	public int page;
	public int position;
	public int originalPage;
	public int originalPosition;
	/**
	 * Null until addItem creates it; sortItems and removeItemsByKey iterate it, so it must be set
	 * before renderIcon or removeItemsByKey runs.
	 */
	public ArrayList items;
	public ArrayList sortedItems = new ArrayList();

	public FolderInfo() {
		id = System.currentTimeMillis();
	}

	/**
	 * Insertion sort of page-0 items by position: each item goes before the first entry with a
	 * larger position, so ties keep list order. Example: positions 4, 1, 4 give [1, 4, 4] with the
	 * first 4 ahead. Items on other pages are left out.
	 */
	private void sortItems() {
		sortedItems.clear();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			ItemInfo item = (ItemInfo) iterator.next();
			if (item.page == 0) {
				boolean isSorted = false;
				for (int i = 0; i < sortedItems.size(); i++) {
					if (item.position < ((ItemInfo) sortedItems.get(i)).position) {
						isSorted = true;
						sortedItems.add(i, item);
						break;
					}
				}
				if (!isSorted)
					sortedItems.add(item);
			}
		}
	}

	public static void deleteAt(Context context, int page, int pos) {
		ContentResolver contentResolver = context.getContentResolver();
		String whereClause = "page=" + page + " and position="+pos;
		contentResolver.delete(Provider.CONTENT_URI, whereClause, null);
	}

	public static void save(Context context, FolderInfo folder) {
		if (folder == null) {
			return;
		}
		
		ContentResolver contentResolver = context.getContentResolver();
		// An empty folder keeps no row, so only the row matching its page, position and id is
		// deleted.
		if (folder.items==null || folder.items.size()==0) {
			String whereClause = "page=" + folder.page + " and position=" + folder.position+" and folder_id="+folder.id;
			contentResolver.delete(Provider.CONTENT_URI, whereClause, null);
			return;
		}
		
		ContentValues values = new ContentValues();
		values.put("title", folder.title);
		values.put("folder_id", folder.id);
		values.put("page", folder.page);
		values.put("position", folder.position);
		values.put("icon", toPngBytes(folder.icon));
		// The query only tests whether a row with this folder_id exists, which decides between
		// update and insert.
		Cursor cursor = contentResolver.query(Provider.CONTENT_URI, columns, "folder_id="
				+ folder.id, null, null);
		
		if (cursor == null) {
			contentResolver.insert(Provider.CONTENT_URI, values);
			return;
		}
		
		if (cursor.getCount() != 0) {
			contentResolver.update(Provider.CONTENT_URI, values, "folder_id="
					+ folder.id, null);
		}else{
			contentResolver.insert(Provider.CONTENT_URI, values);
		}
		cursor.close();
		
		// Keeps one folder per slot: other folders' rows at this page and position are removed,
		// then ItemInfo.deleteAt is called for the same slot.
		String whereClause = "page=" + folder.page + " and position=" + folder.position+" and folder_id!="+folder.id;
		contentResolver.delete(Provider.CONTENT_URI, whereClause, null);
		ItemInfo.deleteAt(context, folder.page, folder.position, -1L);
	}

	private static byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public static ArrayList loadAll(Context context) {
		// Stays null, not an empty list, when the query fails or finds no rows, so callers must
		// check for null.
		ArrayList folders = null;
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(Provider.CONTENT_URI, columns, null, null, null);
		
		if (cursor == null) {
			return folders;
		}
		
		if (!cursor.moveToFirst()) {
			cursor.close();
			return folders;
		}
		
		folders = new ArrayList();
		
		do{
			FolderInfo folder = new FolderInfo();
			folder.title = cursor.getString(cursor.getColumnIndex("title"));
			folder.id = cursor.getLong(cursor.getColumnIndex("folder_id"));
			folder.page = cursor.getInt(cursor.getColumnIndex("page"));
			folder.position = cursor.getInt(cursor.getColumnIndex("position"));
			folder.originalPage = folder.page;
			folder.originalPosition = folder.position;
			byte[] blob = cursor.getBlob(cursor.getColumnIndex("icon"));
			folder.icon = BitmapFactory.decodeByteArray(blob, 0, blob.length);
			folders.add(folder);
		}while(cursor.moveToNext());
		
		cursor.close();
		
		return folders;
	}

	/**
	 * Lays out up to nine page-0 items in a 3 by 3 grid on a screen-sized bitmap, then scales that
	 * whole bitmap onto an icon-sized rounded background, so the grid keeps its place relative to
	 * the screen.
	 */
	public Bitmap renderIcon(Context context) {
		sortItems();
		
		int screenWidth = LayoutMetrics.getScreenWidth();
		int screenHeight = LayoutMetrics.getScreenHeight();
		int gridWidth = LayoutMetrics.getGridWidth(); // total width of the 9 app icons
		int gridHeight = LayoutMetrics.getGridHeight(); // total height of the 9 app icons
		int iconWidth = LayoutMetrics.getIconWidth();
		int iconHeight = LayoutMetrics.getIconHeight();
		
		Bitmap screenBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		Canvas screenCanvas = new Canvas(screenBitmap);
		screenCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				 Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		// draw every app icon
		int paddingX =  (gridWidth-iconWidth*3)/4;
		// Example: a grid width of 600 and an icon width of 150 give paddingX = (600-450)/4 = 37,
		// halfPadding = 18 and a cell width of 187.
		int halfPadding = paddingX/2;
		int cellWidth = paddingX+iconWidth;
		int cellHeight = gridHeight/3;
		int startX = halfPadding;
		int startY = (screenHeight/2-gridHeight/2);

		for (int j = 0; j < 9; j++) {
			if (j >= sortedItems.size())
				break;
			ItemInfo item = (ItemInfo) sortedItems.get(j);
			Rect cell = new Rect();
			// Column is j mod 3 and row is j / 3. With the example above, j = 5 lands in column 2,
			// row 1, so left = 18 + 2 * 187 = 392.
			cell.left = startX + (j - 3 * (j / 3)) * cellWidth;
			cell.right = cell.left + cellWidth;
			cell.top = startY + j / 3 * cellHeight;
			cell.bottom = cell.top + cellHeight;
			ItemIconRenderer renderer = new ItemIconRenderer(context, item);
			renderer.draw(screenCanvas, cell);
		}
		
		//draw background and icons
		Bitmap result = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(result); 
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				 Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
		Paint paint = new Paint(); 
		paint.setAntiAlias(true); 
		paint.setColor(Color.WHITE);
		
		// The alpha from AppConfig, 0 to 255 as Paint expects, makes the white panel translucent.
		// The panel is drawn first so the item images sit on top of it.
		int alpha = AppConfig.getPanelAlpha();
		paint.setAlpha(alpha);
		
		RectF rect = new RectF(0, 0, iconWidth, iconHeight); 
		float rx = LayoutMetrics.getIconCornerRadius();
		float ry = rx; 
		canvas.drawRoundRect(rect, rx, ry, paint);
		
		Rect src = new Rect(0, 0, screenWidth, screenHeight); 
		Rect dst = new Rect(0, 0, iconWidth, iconHeight); 
		// Scales the full screen bitmap into the icon rectangle; when the two aspect ratios
		// differ, the image is stretched unevenly.
		canvas.drawBitmap(screenBitmap, src, dst, null); 

		return result;
	}

	/**
	 * Places the item after the highest position on the highest page in use. Example: 9 items on
	 * page 0 give position 9, which reaches maxItems, so the item goes to page 1, position 0. It
	 * does not redraw icon.
	 */
	public void addItem(ItemInfo info) {
		if (items==null) {
			items = new ArrayList();
		}
		
		int page = 0;
		int position = 0;
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			ItemInfo item = (ItemInfo) iterator.next();
			if (item.page>page) {
				page = item.page;
				position = item.position+1;
				continue;
			}
			
			if (item.page==page && position<=item.position) {
				position = item.position+1;
			}
		}
		
		if (position>=FolderInfo.maxItems) {
			page = page+1;
			position = 0;
		}
		
		info.page = page;
		info.position = position;
		info.folderId = id;
		items.add(info);
	}

	public void removeItemsByKey(String key, Context context) {
		ArrayList deletedItems = new ArrayList();
		boolean isDeleted = false;
		// Matches are collected first and removed afterwards, because removing while indexing
		// would skip the element after each removal. item.key must be non-null here.
		for (int i = 0; i < items.size(); i++) {
			ItemInfo item = (ItemInfo) items.get(i);
			if (item.key.equals(key)) {
				deletedItems.add(item);
				isDeleted = true;
			}
		}
		for (Iterator iterator = deletedItems.iterator(); iterator
				.hasNext();) {
			ItemInfo item = (ItemInfo) iterator.next();
			items.remove(item);
		}
		// The icon is redrawn only when at least one item was removed.
		if (isDeleted)
			icon = renderIcon(context);
	}
}
