/*
 * Timer task that stops GuidingService when the guide window is no longer showing. If the window
 * is showing and the guide is reported finished, it dismisses the window and stops the service; in
 * any other case it leaves both running.
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.widget.GuideWindow;

import java.util.TimerTask;

class GuidingCheckTask extends TimerTask {
    final GuidingService guidingService;

    GuidingCheckTask(GuidingService guidingService) {
        this.guidingService = guidingService;
    }

    @Override
    public void run() {
        if (!GuideWindow.isShowing()) {
            guidingService.stopSelf();
        } else if (GuidingService.isGuideFinished(guidingService)) {
            GuideWindow.dismiss();
            guidingService.stopSelf();
        }
    }
}
