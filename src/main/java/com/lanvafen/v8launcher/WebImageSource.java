/*
 * Image source that falls back to an HTTP download when the base class's loadBitmap returns null.
 * When external storage is available, the response is streamed into the file getCachePath gives
 * for the url and decoded from there; otherwise it is decoded straight from the stream. Any
 * exception is logged, yields null, and goes to abortDownload with whatever connection, streams
 * and path were set up so far. getInstance creates the single instance on first use and returns it
 * after that.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebImageSource extends ImageSourceBase {
    private static WebImageSource instance;
    private static String TAG = WebImageSource.class.getSimpleName();

    WebImageSource() {
    }

    static public WebImageSource getInstance() {
        if (instance == null) {
            instance = new WebImageSource();
        }
        return instance;
    }

    @Override
    public Bitmap loadBitmap(String url) {
        // When the base class can already supply the bitmap, no network access happens.
        Bitmap bitmap = super.loadBitmap(url);
        if (bitmap == null) {
            boolean isSdcardExist = isExternalStorageAvailable();
            String filePath = null;
            HttpURLConnection urlConnection = null;
            InputStream input = null;
            FileOutputStream out = null;
            try {
                URL distUrl = new URL(url);
                urlConnection = (HttpURLConnection) distUrl.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                input = urlConnection.getInputStream();
                if (isSdcardExist) {
                    filePath = getCachePath(url);
                    File file = new File(filePath);
                    // A path that exists but is not a regular file is deleted first; if the delete
                    // fails, out stays null and the image is decoded without being saved.
                    if (file.exists() && !file.isFile()) {
                        if (file.delete()) {
                            out = new FileOutputStream(filePath);
                        }
                    } else {
                        out = new FileOutputStream(filePath);
                    }
                }

                if (out == null) {
                    // 不存储到sd卡
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    urlConnection.disconnect();
                } else {
                    int len = 0;
                    // Copies in 8 KB chunks until read returns -1; a zero-length read writes
                    // nothing.
                    byte[] buffer = new byte[8192];

                    do {
                        len = input.read(buffer);
                        if (len > 0) {
                            out.write(buffer, 0, len);
                        }
                    } while (len != -1);
                    // The file is closed before decoding, so decodeFile reads every byte that was
                    // written.
                    out.close();
                    input.close();
                    urlConnection.disconnect();
                    bitmap = BitmapFactory.decodeFile(filePath);
                }
            } catch (IOException e) {
                Log.e(TAG, "IOException " + e.getMessage());
                bitmap = null;
                // Depending on how far the download got, any of urlConnection, input, out or
                // filePath may still be null here.
                abortDownload(urlConnection, input, out, filePath);
            } catch (Exception e) {
                Log.e(TAG, "Exception " + e.getMessage());
                bitmap = null;
                abortDownload(urlConnection, input, out, filePath);
            }
        }
        return bitmap;
    }
}
