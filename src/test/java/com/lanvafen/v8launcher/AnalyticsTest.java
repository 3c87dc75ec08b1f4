/*
 * Robolectric tests of the snapshot pipeline. Each test starts from a newly built
 * EventSnapshotManager, takes its delegate as the SnapshotStore, and drives visits, events,
 * flushes or crashes. It then checks the JSON files under files/snapshots, the store's pending
 * count and the files under files/crash. Each test calls Background.idle() before reading results.
 */
package com.lanvafen.v8launcher;

import android.app.Application;
import android.os.Bundle;

import com.lanvafen.v8launcher.utils.EventTracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    Application app = RuntimeEnvironment.getApplication();
    EventSnapshotManager manager;
    SnapshotStore store;

    @Before
    public void newManager() throws Exception {
        // The singleton's "instance" field is passed to WallpaperTest.reset before getInstance, so
        // this test's manager is built for this test's application.
        WallpaperTest.reset(EventSnapshotManager.class, "instance");
        manager = EventSnapshotManager.getInstance(app);
        store = (SnapshotStore) manager.delegate;
    }

    List<JSONObject> reports() throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, which the loop condition treats
        // as no reports.
        File[] files = new File(app.getFilesDir(), "snapshots").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            reports.add(new JSONObject(new String(Files.readAllBytes(files[i].toPath()), "UTF-8")));
        }
        return reports;
    }

    void setSessionsEnabled(boolean enabled) {
        PrefsUtils.getPreferences(app, "report_policy").edit().putBoolean("session_enabled", enabled).commit();
    }

    @Test
    public void aVisitIsOneSessionInTheNextReport() throws Exception {
        // With sessions off, pausing the settings screen still leaves one report file and one
        // entry pending.
        setSessionsEnabled(false);
        Robolectric.buildActivity(SettingActivity.class).setup().pause();
        Background.idle();
        assertEquals(1, reports().size());
        assertEquals(1, store.pendingCount());

        // After sessions are turned on, two flushes empty the store, and exactly one report may
        // hold a session naming the settings activity.
        setSessionsEnabled(true);
        manager.flush();
        manager.flush();
        Background.idle();
        assertEquals(0, store.pendingCount());
        int sessions = 0;
        for (JSONObject report : reports()) {
            if (report.has("session")) {
                sessions++;
                assertEquals(SettingActivity.class.getName(), report.getJSONObject("session").getString("page"));
            }
        }
        assertEquals(1, sessions);
    }

    @Test
    public void reportsCarryTheAppDeviceAndListenersOnce() throws Exception {
        List<String> channels = new ArrayList<>();
        List<ReportBuilder> collected = new ArrayList<>();
        manager.addListener((builder, channel) -> channels.add(channel));
        EventTracker.onEvent("TAPPED");
        manager.collect((builder, channel) -> collected.add(builder));
        Background.idle();
        assertEquals(1, channels.size());
        JSONObject report = new JSONObject(collected.get(0).toJson());
        assertEquals("default", report.getJSONObject("app").getString("channel"));
        assertEquals("com.lanvafen.meme", report.getJSONObject("app").getString("package_name"));
        // The width, access type and language are the values expected from the Robolectric
        // environment.
        assertEquals(320, report.getJSONObject("device").getJSONObject("resolution").getInt("width"));
        assertEquals("ACCESS_TYPE_2G_3G", report.getJSONObject("network").getString("access_type"));
        assertEquals("en", report.getJSONObject("locale").getString("language"));
        assertTrue(report.has("user") && report.has("sensor") && report.has("extras"));
        assertEquals("TAPPED", report.getJSONArray("events").getString(0));

        manager.flush();
        Background.idle();
        // The count is still one after the flush, so the listener added before collect served only
        // that one report.
        assertEquals(1, channels.size());
        assertFalse(reports().get(0).has("events"));
        assertTrue(reports().get(0).has("device"));
    }

    @Test
    public void withoutChannelEverythingStaysQueuedAndStopTurnsSnapshotsOff() throws Exception {
        // With CHANNEL removed from the meta-data, a flush writes no file and the event stays
        // pending.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.remove("CHANNEL");
        EventTracker.onEvent("QUEUED");
        manager.flush();
        Background.idle();
        assertEquals(0, reports().size());
        assertEquals(1, store.pendingCount());

        metaData.putString("CHANNEL", "default");
        // Even with CHANNEL restored, once StopSnapshotTask has run, a flush writes no report and
        // the event stays pending.
        TaskRunner.submit(new StopSnapshotTask(store));
        manager.flush();
        Background.idle();
        assertEquals(0, reports().size());
        assertEquals(1, store.pendingCount());
    }

    @Test
    public void uncaughtExceptionIsKeptThenPassedOn() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        // This handler records what is passed on, and app.onCreate is expected to install a
        // handler that wraps it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
        app.onCreate();
        RuntimeException boom = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertEquals(boom, passedOn.get(0));
        // The second crash is raised with crash detail off, and the flag is set back to true for
        // later tests.
        Config.reportCrashDetail = false;
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        Config.reportCrashDetail = true;
        String kept = "";
        for (File file : new File(app.getFilesDir(), "crash").listFiles()) {
            kept += new String(Files.readAllBytes(file.toPath())) + "|";
        }
        assertTrue(kept, kept.contains("java.lang.RuntimeException: boom"));
        // One crash file holds only "crash\n". The listing order is not fixed, so it may come
        // first or last in the joined text.
        assertTrue(kept, kept.startsWith("crash\n|") || kept.endsWith("|crash\n|"));
    }
}
