/*
 * Reads the CHANNEL meta-data through Config; null when it is absent.
 */
package com.lanvafen.v8launcher;

import android.content.Context;

public class ChannelUtils {
    public static String getChannel(Context context) {
        return Config.getChannel(context);
    }
}
