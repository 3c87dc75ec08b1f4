/*
 * Tests the update check from the settings screen. serve writes a version.json into a temporary
 * folder, starts a stub HTTP server on a free port and points the launcher.server system property
 * at it; checkUpdate taps the button and waits with Background.idle for the worker and the main
 * thread. A newer version code yields a dialog, an equal one a "latest" toast, and an unparsable
 * reply or a stopped server a failure toast.
 */
package com.lanvafen.v8launcher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanvafen.meme.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;

    /** Serves version as version.json on a free port, and points the setting at it. */
    void serve(String version) throws Exception {
        File dir = folder.newFolder();
        Files.write(new File(dir, "version.json").toPath(), version.getBytes());
        // Port 0 lets the system pick a free port; the real port is read back for the URL.
        server = StubServer.start(0, dir);
        System.setProperty("launcher.server", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    SettingActivity checkUpdate() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.check_update).performClick();
        // Waits for the check's background task and then runs what it posted to the main thread.
        Background.idle();
        return activity;
    }

    @After
    public void stop() {
        // Every test starts a server through serve, so server is set here.
        server.stop(0);
    }

    @Test
    public void newerVersionIsOfferedForDownload() throws Exception {
        // versionCode 2 is taken as newer, while 1 in the next test is not.
        serve("{\"versionCode\": 2, \"versionName\": \"1.1\", \"url\": \"http://localhost/v8.apk\"}");
        SettingActivity activity = checkUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 1.1 is available", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted before reading the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://localhost/v8.apk", download.getDataString());
    }

    @Test
    public void sameOrOlderVersionIsTheLatest() throws Exception {
        serve("{\"versionCode\": 1, \"versionName\": \"1.0\", \"url\": \"http://localhost/v8.apk\"}");
        checkUpdate();
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void noServerOrBadReplyFails() throws Exception {
        // The body is not JSON, so parsing fails.
        serve("not json");
        checkUpdate();
        assertEquals("Update check failed", ShadowToast.getTextOfLatestToast());
        server.stop(0);
        // Clears the first toast, so the next assertion sees a new one.
        ShadowToast.reset();
        checkUpdate();
        assertEquals("Update check failed", ShadowToast.getTextOfLatestToast());
    }
}
