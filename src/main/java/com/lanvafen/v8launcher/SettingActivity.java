/*
 * Settings screen for the text color, rating, update check and making this app the default home.
 * onResume rereads the stored text color and checks whether this package is the default home, so
 * changes made elsewhere show on return. The text color is picked in SingleSelectActivity with the
 * current value preselected, and the choice goes to colorPickListener. The home row appears only
 * when the system chooser activity resolves and this app is not already the default.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvafen.meme.R;
import com.lanvafen.v8launcher.utils.EventTracker;
import com.lanvafen.v8launcher.utils.ScreenUtils;
import com.lanvafen.v8launcher.utils.UpdateChecker;
import com.lanvafen.v8launcher.widget.GuideWindow;
import com.sweet.rangermob.ads.IntersAdsControl;

public class SettingActivity extends Activity implements View.OnClickListener {
    /**
     * Preference key whose stored int is compared with COLOR_WHITE and COLOR_BLACK.
     */
    public static String TEXT_COLOR_KEY = "text_color";
    public static int COLOR_WHITE = 0;
    public static int COLOR_BLACK = 1;
    TextView textColorValue;
    /**
     * Last value read from TEXT_COLOR_KEY, used in onClick to preselect the matching option.
     */
    int textColorIndex;
    CheckBox homeCheckBox;
    /**
     * Guard read by the checkbox listener; it is false while refreshHomeCheckbox sets the box from
     * code.
     */
    boolean listenToHomeCheck;
    /**
     * Maps a list position to a stored color value; the order must match colorLabels.
     */
    int[] colorValues = {COLOR_WHITE, COLOR_BLACK};
    String[] colorLabels = new String[2];
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_seting_layout);
        IntersAdsControl.loadAndShowIntersAd("setting_active");

        // Filled in onCreate because string resources are not reachable during field
        // initialisation; index 0 is white and index 1 is black, as in colorValues.
        colorLabels[0] = getString(R.string.setting_text_color_white);
        colorLabels[1] = getString(R.string.setting_text_color_black);

        bindViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindViews() {
        findViewById(R.id.text_color).setOnClickListener(this);
        findViewById(R.id.rate_us).setOnClickListener(this);
        findViewById(R.id.check_update).setOnClickListener(this);

        homeCheckBox = (CheckBox) findViewById(R.id.set_home_checkbox);
        homeCheckBox.setOnCheckedChangeListener(homeCheckListener);

        ((TextView) findViewById(R.id.current_version)).setText(ScreenUtils.getVersionName(this));
        textColorValue = (TextView) findViewById(R.id.text_color_value);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);

        GuideWindow.dismiss();

        refreshHomeCheckbox();
        refreshTextColor();
    }

    private void refreshTextColor() {
        // Defaults to white when nothing is stored; any value other than the two constants leaves
        // the label as it was.
        textColorIndex = ScreenUtils.getIntPref(this, TEXT_COLOR_KEY, COLOR_WHITE);
        if (textColorIndex == COLOR_WHITE) {
            textColorValue.setText(R.string.setting_text_color_white);
        } else if (textColorIndex == COLOR_BLACK) {
            textColorValue.setText(R.string.setting_text_color_black);
        }
    }

    private void refreshHomeCheckbox() {
        // Without the system chooser the whole home row is hidden.
        if (!isResolverAvailable()) {
            findViewById(R.id.set_home_frame).setVisibility(View.GONE);
        } else {
            // the checkbox listener ignores changes while this flag is false
            listenToHomeCheck = false;
            String homePackage = ScreenUtils.getDefaultHomePackage(this);
            // When this app is already the default home there is nothing to offer, so the row is
            // hidden even though the box is checked.
            if (getPackageName().equals(homePackage)) {
                homeCheckBox.setChecked(true);
                findViewById(R.id.set_home_frame).setVisibility(View.GONE);
            } else {
                findViewById(R.id.set_home_frame).setVisibility(View.VISIBLE);
                homeCheckBox.setChecked(false);
            }
            listenToHomeCheck = true;
        }
    }

    /**
     * Resolves the platform chooser activity by its explicit component; a null result means the
     * device has none.
     */
    private boolean isResolverAvailable() {
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * Starts the platform chooser for the HOME category; on versions before Lollipop it also
     * starts this app's ResolverActivity afterwards.
     */
    final void showHomeChooser() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        startActivity(intent);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            startActivity(new Intent(this, ResolverActivity.class));
        }
    }

    CompoundButton.OnCheckedChangeListener homeCheckListener = new HomeCheckListener(this);
    com.lanvafen.v8launcher.utils.UpdateCallback updateListener = new UpdateListener(this);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_color) {
            // Example: a stored COLOR_BLACK (1) matches colorValues[1], so index becomes 1 and
            // black is preselected; an unknown stored value leaves index at 0, which is white.
            int index = 0;
            for (int i = 0; i < colorValues.length; i++) {
                if (textColorIndex == colorValues[i]) {
                    index = i;
                    break;
                }
            }
            EventTracker.onEvent("SETTING_TEXT_COLOR");
            // The list's title is the setting's name, and the back label names this screen.
            SingleSelectActivity.start(SettingActivity.this, getString(R.string.setting_text_color), getString(R.string.launcher_settings), colorLabels, index, colorPickListener);
        } else if (id == R.id.rate_us) {
            EventTracker.onEvent("SETTING_RATE");
            // Opens this package's store page through the market: scheme.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.check_update) {
            EventTracker.onEvent("SETTING_CHECK_UPDATE");
            // The outcome comes back through updateListener.
            UpdateChecker.getInstance().checkUpdate(this, updateListener);
        }
    }

    ColorOptionCallback colorPickListener = new ColorPickListener(this);

}
