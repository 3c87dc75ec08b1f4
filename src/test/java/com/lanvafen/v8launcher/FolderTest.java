/*
 * Tests FolderInfo: saving and loading folders through the app's content provider, drawing a
 * folder icon from its items, and placing added items. save builds a folder holding one red item,
 * renders its icon and stores it; addApp inserts raw app rows so a test can count which survive a
 * save. Native graphics mode makes pixel reads return drawn colours.
 */
package com.lanvafen.v8launcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvafen.v8launcher.data.FolderInfo;
import com.lanvafen.v8launcher.data.ItemInfo;
import com.lanvafen.v8launcher.data.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * The key is built from the colour, so a test can remove an item by its colour; the 8x8 bitmap
     * is filled with that colour.
     */
    static ItemInfo item(int page, int position, int color) {
        ItemInfo item = new ItemInfo();
        item.page = page;
        item.position = position;
        item.key = "app" + color;
        item.icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        item.icon.eraseColor(color);
        return item;
    }

    FolderInfo save(String title, long id, int position) {
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        folder.id = id;
        folder.position = position;
        folder.items = new ArrayList();
        folder.items.add(item(0, 0, Color.RED));
        folder.icon = folder.renderIcon(context);
        FolderInfo.save(context, folder);
        return folder;
    }

    void addApp(int position, long folderId) {
        ContentValues app = new ContentValues();
        app.put("page", 0);
        app.put("position", position);
        app.put("folder_id", folderId);
        context.getContentResolver().insert(Provider.APP_URI, app);
    }

    @Test
    public void savedFoldersAreUpdatedTakeTheirSlotAndLoad() {
        // One app row at slot 1 outside any folder (folder_id -1) and one inside folder 7.
        addApp(1, -1);
        addApp(1, 7);
        // Two folders saved at page 0, slot 1; only one folder and one app row are expected to
        // remain.
        save("Old", 1, 1);
        FolderInfo folder = save("Games", 12, 1);
        folder.title = "Fun";
        // Saving again under the same id updates the title instead of adding a folder.
        FolderInfo.save(context, folder);

        ArrayList all = FolderInfo.loadAll(context);
        assertEquals(1, all.size());
        FolderInfo loaded = (FolderInfo) all.get(0);
        assertEquals("Fun", loaded.title);
        assertEquals(12, loaded.id);
        // originalPosition comes back as the saved position, 1.
        assertEquals(1, loaded.originalPosition);
        assertEquals(folder.icon.getWidth(), loaded.icon.getWidth());
        Cursor apps = context.getContentResolver().query(Provider.APP_URI, null, null, null, null);
        assertEquals(1, apps.getCount());
        apps.close();

        // Deleting at page 0, slot 1 removes the folder; loadAll then gives null, not an empty
        // list.
        FolderInfo.deleteAt(context, 0, 1);
        assertNull(FolderInfo.loadAll(context));
        folder = save("Empty", 3, 2);
        folder.items.clear();
        FolderInfo.save(context, folder);
        // A folder saved with no items is not loaded.
        assertNull(FolderInfo.loadAll(context));
    }

    @Test
    public void iconDrawsPageZeroItemsInPositionOrder() {
        FolderInfo folder = new FolderInfo();
        folder.items = new ArrayList();
        folder.items.add(item(0, 1, Color.GREEN));
        folder.items.add(item(1, 0, Color.BLUE));
        folder.items.add(item(0, 0, Color.RED));
        // 320x470 screen: cells 100x106 from (10, 75), scaled into an 80x80 icon
        Bitmap icon = folder.renderIcon(context);
        assertEquals(80, icon.getWidth());
        // At scale 80/320 = 0.25 the first cell spans x 2.5 to 27.5 and y 18.75 to 45.25, and the
        // second x 27.5 to 52.5, so (15, 22) lies in position 0 and (40, 22) in position 1; the
        // blue page-one item is not drawn.
        assertEquals(Color.RED, icon.getPixel(15, 22));
        assertEquals(Color.GREEN, icon.getPixel(40, 22));
        // each icon keeps its own size in its cell, so the panel shows between neighbours
        assertEquals(Color.argb(200, 255, 255, 255), icon.getPixel(27, 22));
        // x = 65 falls in the third cell, 52.5 to 77.5, which holds no item.
        assertEquals(Color.argb(200, 255, 255, 255), icon.getPixel(65, 22));

        folder.removeItemsByKey("app" + Color.RED, context);
        assertEquals(2, folder.items.size());
        // Removal also re-renders folder.icon; the remaining page-zero item now shows in the first
        // cell.
        assertEquals(Color.GREEN, folder.icon.getPixel(15, 22));
    }

    @Test
    public void addItemGoesAfterTheLastPositionAndOntoTheNextPage() {
        FolderInfo folder = new FolderInfo();
        // The folder's own items list is used, so addItem works on a new FolderInfo.
        folder.addItem(item(0, 0, 0));
        ((ItemInfo) folder.items.get(0)).position = 5;
        ItemInfo next = item(0, 0, 0);
        folder.addItem(next);
        // Highest position 5 gives 6, and the item takes the folder's id.
        assertEquals(6, next.position);
        assertEquals(folder.id, next.folderId);
        next.position = FolderInfo.maxItems - 1;
        ItemInfo full = item(0, 0, 0);
        // With the last item at maxItems - 1 the page is full, so the next one opens page 1 at
        // position 0.
        folder.addItem(full);
        assertEquals(1, full.page);
        assertEquals(0, full.position);
        folder.addItem(next = item(0, 0, 0));
        assertEquals(1, next.page);
        // Further items follow on page 1: position 1.
        assertEquals(1, next.position);
    }
}
