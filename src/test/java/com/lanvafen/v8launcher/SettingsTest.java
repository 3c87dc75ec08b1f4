/*
 * Tests the settings screen: version and text-colour values shown, the colour picker round trip
 * through SingleSelectActivity, and the rate link. The picker is opened from the intent
 * SettingActivity starts, and what it stores is read back through ScreenUtils and by resuming the
 * settings screen.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.meme.R;
import com.lanvafen.v8launcher.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Reads a TextView's text by id from the given activity.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionAndCurrentTextColor() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0", text(activity, R.id.current_version));
        // With no stored colour the value reads White.
        assertEquals("White", text(activity, R.id.text_color_value));
    }

    @Test
    public void pickedTextColorIsStoredAndShown() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.text_color).performClick();
        // The intent from this click is reused to build the picker twice.
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();

        SingleSelectActivity list = Robolectric.buildActivity(SingleSelectActivity.class, intent).setup().get();
        list.findViewById(R.id.back_btn).performClick();
        assertTrue(list.isFinishing());
        // Leaving with the back button finishes without storing anything; -1 is the default
        // getIntPref returns when no value was stored.
        assertFalse(ScreenUtils.getIntPref(list, SettingActivity.TEXT_COLOR_KEY, -1) != -1);

        list = Robolectric.buildActivity(SingleSelectActivity.class, intent).setup().get();
        assertEquals("Label text color", text(list, R.id.title));
        ListView listView = (ListView) list.findViewById(R.id.list);
        // Lays out the list's children so getChildAt returns rows.
        shadowOf(listView).populateItems();
        CheckedTextView white = (CheckedTextView) listView.getChildAt(0);
        CheckedTextView black = (CheckedTextView) listView.getChildAt(1);
        assertEquals("White", white.getText().toString());
        // The current colour, White, is the checked row.
        assertTrue(white.isChecked());
        assertFalse(black.isChecked());
        // Tapping a row stores its colour and finishes the picker.
        black.performClick();
        assertTrue(list.isFinishing());
        assertEquals(SettingActivity.COLOR_BLACK, ScreenUtils.getIntPref(list, SettingActivity.TEXT_COLOR_KEY, -1));

        // Resuming settings reads the stored colour again.
        settings.pause().resume();
        assertEquals("Black", text(settings.get(), R.id.text_color_value));
    }

    @Test
    public void rateUsOpensTheMarketPage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.rate_us).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The rate button opens a VIEW intent on a store page for this app's package.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.lanvafen.meme", intent.getDataString());
    }
}
