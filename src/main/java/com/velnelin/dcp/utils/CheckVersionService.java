/*
 * Asks the server whether a newer app version exists and downloads the APK when one is offered.
 * onHandleIntent reads the installed version, then checkVersion posts it. A reply with code 1
 * makes downFile fetch data.url into the public Downloads folder. On success it broadcasts
 * com.biz.action.VERSION_UPDATE with the file path, which App.InstallReceiver turns into an update
 * dialog.
 */
package com.velnelin.dcp.utils;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.model.OkhttpInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * check version service
 */
public class CheckVersionService extends IntentService {

    /**
     * Set by getVersion and used in the downloaded file name, so getVersion must run before
     * downFile.
     */
    private String versionName;

    public CheckVersionService() {
        super("CheckVersionService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        getVersion();
        checkVersion();
    }

    public void checkVersion() {
        OkHttpClient client = new OkHttpClient();
        Map<String, Object> map = new HashMap<>();
        // The integer versionCode is sent, not versionName; if the package lookup fails, 0 is
        // sent.
        map.put("version", getVersion());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(map));
        Request request = new Request.Builder().url(OkhttpInfo.APP_VERSION_UPDATE).post(body).build();
        // The call is asynchronous, so onHandleIntent returns before the reply arrives.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("Net", " version_fail" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String res = response.body().string();
                    Log.d("Net", " version_ok" + res);
                    // Only a JSON reply with code 1 starts a download; other codes are ignored and
                    // network failures are only logged.
                    if (JSON.isValid(res) && JSON.parseObject(res).getInteger("code") != null && JSON.parseObject(res).getInteger("code") == 1) {
                        downFile(JSON.parseObject(res).getJSONObject("data").getString("url"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getVersion() {
        // The defaults "1.0" and 0 remain if the package lookup fails.
        versionName = "1.0";
        int version = 0;
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
            version = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void downFile(String url) {
        // The file is named from the installed versionName, e.g. 2.4 gives qmbx_release2.4.apk in
        // the public Downloads directory.
        DownloadUtil.get().download(url, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "qmbx_release" + versionName + ".apk", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.d("Net", " download success" + file.getAbsolutePath());
                Intent i = new Intent();
                i.setAction("com.biz.action.VERSION_UPDATE");
                i.putExtra("path", file.getAbsolutePath());
                // App.InstallReceiver listens for this action and reads the "path" extra.
                sendBroadcast(i);

            }

            @Override
            public void onDownloading(int progress) {
                Log.d("Net", "downloading " + progress);

            }

            @Override
            public void onDownloadFailed(Exception e) {
                Log.d("Net", " download error" + e.getMessage());
            }
        });
    }

}
