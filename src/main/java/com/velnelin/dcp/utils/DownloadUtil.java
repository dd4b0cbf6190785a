/*
 * Fetches a url with one shared OkHttpClient and streams the body into dir/name, reporting
 * progress in whole percents. The call is asynchronous, so download returns at once and every
 * listener method runs on OkHttp's worker thread, not the main thread. An HTTP error, a missing
 * body, a folder that cannot be made or an I/O failure each ends in onDownloadFailed; success is
 * reported only after the file stream is closed.
 */
package com.velnelin.dcp.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into a file on OkHttp's thread; the listener is called on that thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    /**
     * One client for all downloads, shared through the singleton.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, String dir, String name, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException, so the catch below reports it like
                    // any other failure.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File folder = new File(dir);
                    if (!folder.exists() && !folder.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    File file = new File(folder, name);
                    long total = body.contentLength();
                    long sum = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            // Percent is reported only when it changes; unknown length gives none.
                            int percent = total > 0 ? (int) (sum * 100 / total) : -1;
                            // With total 200000 bytes and sum 50000, percent is 50000 * 100 /
                            // 200000 = 25; the long arithmetic keeps the product from overflowing
                            // an int.
                            if (percent >= 0 && percent != last) {
                                last = percent;
                                listener.onDownloading(percent);
                            }
                        }
                    }
                    // Runs after try-with-resources has closed the stream, so the file is complete
                    // when it is reported.
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
