package com.lanvafen.v8launcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanvafen.v8launcher.utils.ScreenUtils;
import com.lanvafen.v8launcher.widget.GuideWindow;

import java.util.Timer;

/**
 * Shows the guide while the user picks a home app, and checks every second whether it is done.
 */
public class GuidingService extends Service {
    private Timer timer;

    /**
     * True once this app is the default home app.
     */
    public static boolean isGuideFinished(Context context) {
        return context.getPackageName().equals(ScreenUtils.getDefaultHomePackage(context));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GuideWindow.show(this);
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GuidingCheckTask(this), 1000, 1000);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
