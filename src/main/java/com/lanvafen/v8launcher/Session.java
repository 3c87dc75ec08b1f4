/*
 * A screen visit for a report: the page's class name, its start time and its length in
 * milliseconds.
 */
package com.lanvafen.v8launcher;

import java.util.HashMap;

/**
 * One visit to a screen.
 */
public class Session extends HashMap {
    public void setPage(String page) {
        put("page", page);
    }

    public void setStartTime(long startTime) {
        put("start_time", startTime);
    }

    public void setDuration(long duration) {
        put("duration", duration);
    }
}
