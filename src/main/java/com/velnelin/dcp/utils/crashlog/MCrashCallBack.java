package com.velnelin.dcp.utils.crashlog;

import java.io.File;

/**
 * Told about each crash log that MCrashMonitor has written.
 */
public interface MCrashCallBack {
    void onCrash(File file);
}
