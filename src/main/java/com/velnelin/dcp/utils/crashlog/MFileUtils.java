/*
 * Reads whole files into memory as text.
 */
package com.velnelin.dcp.utils.crashlog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MFileUtils {

    /**
     * The whole file as UTF-8 text.
     */
    public static String readFile2String(String path) throws IOException {
        // Bytes are collected in 4096-byte chunks and decoded only at the end, so a multi-byte
        // character split across two chunks still decodes correctly.
        try (InputStream is = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
