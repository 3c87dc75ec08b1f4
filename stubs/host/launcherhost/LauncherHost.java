/*
 * Stand-in for the Android device that hosts the launcher, run under Robolectric: it creates the
 * application from the manifest, starts each MAIN/LAUNCHER activity, prints the texts each screen
 * shows and saves a PNG of it in target/screens/.
 *
 *   mvn -q test -Dtest=LauncherHost [-Dlauncher.server=http://localhost:8080/]
 *
 * Like a device, it offers the system's home chooser (android/com.android.internal.app.ResolverActivity),
 * another launcher (org.example.launcher) with no default home set, and mounted external storage.
 */
package launcherhost;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Unlike a device, where one launcher activity is started by intent, each MAIN/LAUNCHER activity
 * of the app's own package is built directly through Robolectric's setup (create, start, resume,
 * visible) one after another, in the order queryIntentActivities returns them. A view that is not
 * VISIBLE hides all its descendants from the printed texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherHost {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ResolverActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        ComponentName launcher = new ComponentName("org.example.launcher", "org.example.launcher.Home");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, home);
        shadowOf(context.getPackageManager()).setShouldShowActivityChooser(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            Activity activity = (Activity) Robolectric.buildActivity((Class) Class.forName(info.activityInfo.name)).setup().get();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + info.activityInfo.name);
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(screens, activity.getClass().getSimpleName() + ".png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("saved " + png);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
