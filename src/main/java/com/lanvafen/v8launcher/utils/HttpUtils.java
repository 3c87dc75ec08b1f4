/*
 * Fetches text with a blocking GET, so the caller waits through the connect and every read.
 */
package com.lanvafen.v8launcher.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    /**
     * Returns the body of a GET as UTF-8 text, or null when the request fails or the reply is not
     * 200.
     */
    public static String get(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Five seconds to connect and ten for each read. A timeout is an IOException and so
            // ends in a null result.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(10 * 1000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                // Copies the body in 8 KB chunks until read returns -1 at the end of the stream.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                in.close();
                return out.toString("UTF-8");
            } finally {
                // Runs on every way out of the inner try, including the early null return for a
                // non-200 reply and a failed read.
                conn.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
