package com.lanvafen.v8launcher;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Keeps each crash as a file in the files folder "crash": its stack trace, or only that a crash
 * happened when it is given none.
 */
public class CrashReporter {
    private Context context;

    public CrashReporter(Context context) {
        this.context = context;
    }

    public void report(Throwable ex) {
        try {
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            PrintWriter out = new PrintWriter(File.createTempFile("crash", ".txt", dir), "UTF-8");
            if (ex == null) {
                out.println("crash");
            } else {
                ex.printStackTrace(out);
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
