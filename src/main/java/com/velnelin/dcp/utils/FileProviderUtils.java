package com.velnelin.dcp.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {

    /**
     * A content:// Uri from the app's FileProvider on N and later, a file:// Uri before.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.velnelin.dcp.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
