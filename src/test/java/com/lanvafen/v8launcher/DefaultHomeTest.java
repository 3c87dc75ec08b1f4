/*
 * Drives the settings screen's default-home row, the guiding service and the app's own home
 * chooser against a Robolectric package manager that the helpers fill in. offerChooser sets up the
 * state in which the row shows, and pickThisAppAlways records a preferred home in this app's
 * package; a later resume of SettingActivity or a GuidingCheckTask run is expected to notice it.
 * Results are read from the activities and services the shadow application records as started.
 */
package com.lanvafen.v8launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lanvafen.meme.R;
import com.lanvafen.v8launcher.widget.GuideWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultHomeTest {
    Application app = RuntimeEnvironment.getApplication();

    /** Makes an activity of the host resolvable by an intent filter of action MAIN. */
    void addActivity(String packageName, String name, String... categories) {
        // Label and package name are the same string, so the own-chooser test's match on item text
        // holds whichever of the two an item shows.
        ActivityInfo info = new ActivityInfo();
        info.packageName = packageName;
        info.name = name;
        info.nonLocalizedLabel = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        // Every filter carries MAIN and DEFAULT; extra categories such as HOME make the activity a
        // home candidate.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String category : categories) {
            filter.addCategory(category);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, name), filter);
    }

    void addHome(String packageName) {
        // The class name is the package plus ".Home", the component the own-chooser test expects
        // to be started.
        addActivity(packageName, packageName + ".Home", Intent.CATEGORY_HOME);
    }

    /** A device as it comes: the system chooser, another launcher and no default home. */
    void offerChooser() {
        addActivity("android", "com.android.internal.app.ResolverActivity");
        addHome("org.example.launcher");
        // Resolving an intent with several matches now yields the chooser instead of one activity,
        // so the device has no default home.
        shadowOf(app.getPackageManager()).setShouldShowActivityChooser(true);
    }

    /** The user picks this launcher in the system chooser and taps "Always". */
    void pickThisAppAlways() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Collects every home activity, this app's included, as the set the preferred choice was
        // made from.
        List<ResolveInfo> homes = app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        ComponentName[] set = new ComponentName[homes.size()];
        for (int i = 0; i < set.length; i++) {
            set[i] = new ComponentName(homes.get(i).activityInfo.packageName, homes.get(i).activityInfo.name);
        }
        // Stores a preferred MAIN/HOME activity whose component is in this app's package.
        app.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, set, new ComponentName(app, SettingActivity.class));
    }

    @Test
    public void homeRowFollowsChooserAndDefaultHome() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no chooser and no other launcher the row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.set_home_frame).getVisibility());

        offerChooser();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        CheckBox box = (CheckBox) settings.get().findViewById(R.id.set_home_checkbox);
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.set_home_frame).getVisibility());
        // The box starts unchecked while another launcher can still be chosen.
        assertFalse(box.isChecked());

        pickThisAppAlways();
        // Pausing and resuming makes the screen check the default home again; afterwards the row
        // hides, the box is checked and nothing is started.
        settings.pause().resume();
        assertEquals(View.GONE, settings.get().findViewById(R.id.set_home_frame).getVisibility());
        assertTrue(box.isChecked());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void checkingTheBoxGuidesUntilThisAppIsHome() {
        offerChooser();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // One click opens the system chooser with the HOME category and starts GuidingService.
        settings.get().findViewById(R.id.set_home_checkbox).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.internal.app.ResolverActivity", chooser.getComponent().getClassName());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(GuidingService.class.getName(), start.getComponent().getClassName());

        // Start id 1; starting the service shows the guide window.
        ServiceController<GuidingService> service = Robolectric.buildService(GuidingService.class, start).create().startCommand(0, 1);
        assertTrue(GuideWindow.isShowing());
        // The check task is run directly on the test thread; while this app is not home the
        // service keeps running.
        new GuidingCheckTask(service.get()).run();
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        pickThisAppAlways();
        // After the pick the same check hides the window and stops the service.
        new GuidingCheckTask(service.get()).run();
        assertFalse(GuideWindow.isShowing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        // a window the user closed stops the service; the settings screen closes one still open
        service = Robolectric.buildService(GuidingService.class, start).create().startCommand(0, 2);
        // Resuming settings closes the window shown by the second start.
        settings.pause().resume();
        assertFalse(GuideWindow.isShowing());
        new GuidingCheckTask(service.get()).run();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void ownChooserListsHomeAppsAndStartsTheTappedOne() {
        addHome("org.example.one");
        addHome("org.example.two");
        // Runs each AsyncTask command inline, so the list is filled before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        ResolverActivity activity = Robolectric.buildActivity(ResolverActivity.class).setup().get();
        ListView list = activity.getListView();
        // this launcher is a home app too
        assertEquals(3, list.getCount());
        int two = 0;
        // The test does not rely on list order, so it searches for the entry.
        while (!list.getItemAtPosition(two).toString().equals("org.example.two")) {
            two++;
        }
        assertNotNull(((AppItem) list.getItemAtPosition(two)).icon);
        // Tapping the entry starts that launcher's Home component.
        shadowOf(list).performItemClick(two);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.two", "org.example.two.Home"), started.getComponent());
    }
}
