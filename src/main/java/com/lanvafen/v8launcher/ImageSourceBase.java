package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * The local source: an image's cached file under CachePath, named after its url.
 */
public class ImageSourceBase implements BitmapSource {
    private static ImageSourceBase instance;

    public static synchronized ImageSourceBase getDefault() {
        if (instance == null) {
            instance = new ImageSourceBase();
        }
        return instance;
    }

    public static String localPath(String url) {
        return CachePath.getCacheDir() + url.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * The cached file decoded, or null when there is none.
     */
    @Override
    public Bitmap loadBitmap(String url) {
        String path = getCachePath(url);
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Closes what a failed download opened and deletes the file it had begun to write.
     */
    public static void abortDownload(HttpURLConnection connection, InputStream input, OutputStream out, String filePath) {
        try {
            if (input != null) {
                input.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
        }
        if (out != null) {
            new File(filePath).delete();
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    public String getCachePath(String url) {
        return localPath(url);
    }

    public boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
