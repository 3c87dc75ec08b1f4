package com.lanvafen.v8launcher;

import android.content.Context;

/**
 * Screen visits: each visit, from onResume to onPause, is one Session for the next report, and
 * a pause flushes.
 */
public class Analytics {
    private static long resumeTime;

    public static void onResume(Context context) {
        resumeTime = System.currentTimeMillis();
    }

    public static void onPause(Context context) {
        Session session = new Session();
        session.setPage(context.getClass().getName());
        session.setStartTime(resumeTime);
        session.setDuration(System.currentTimeMillis() - resumeTime);
        EventSnapshotManager manager = EventSnapshotManager.getInstance(context);
        ((SnapshotStore) manager.delegate).setSession(session);
        manager.flush();
    }
}
