/*
 * Installs a process-wide handler for uncaught exceptions. It logs to logcat when debug is set,
 * writes a crash file and hands it to the callback, then passes the exception to the handler
 * installed before it. A failed write is logged and skips the callback, but the earlier handler
 * still runs.
 */
package com.velnelin.dcp.utils.crashlog;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to files/crash/&lt;time&gt;.log, reports the file, then lets the
 * previous handler (the system's) end the process.
 */
public class MCrashMonitor {

    public static void init(Context context, boolean debug, MCrashCallBack callBack) {
        // Read before it is replaced, so the chain can go on after the log is written.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (debug) {
                Log.e("MCrash", "uncaught in " + thread.getName(), throwable);
            }
            try {
                File file = writeLog(context, thread, throwable);
                callBack.onCrash(file);
            } catch (IOException e) {
                Log.e("MCrash", "crash log not written", e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private static File writeLog(Context context, Thread thread, Throwable throwable) throws IOException {
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Date now = new Date();
        // The millisecond part keeps two crashes in the same second from sharing a file name.
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".log");
        // Try-with-resources closes and flushes the writer before the file is returned to the
        // callback.
        try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))) {
            writer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            writer.println("thread: " + thread.getName());
            // printStackTrace also writes each cause chained to the throwable.
            throwable.printStackTrace(writer);
        }
        return file;
    }
}
