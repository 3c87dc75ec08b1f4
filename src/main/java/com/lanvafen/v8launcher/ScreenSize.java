/*
 * A screen resolution as a map with width and height keys.
 */
package com.lanvafen.v8launcher;

import java.util.HashMap;

public class ScreenSize extends HashMap {
    public ScreenSize(int width, int height) {
        put("width", width);
        put("height", height);
    }
}
