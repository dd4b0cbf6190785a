/*
 * Uploads an image file as a multipart form and reports the outcome to an OnPhotoSuccessListener.
 * The constructor stores the listener and the path of a source image whose modification time goes
 * out with the upload. uploadTicket builds and enqueues the request with this object as callback,
 * and onResponse or onFailure then calls exactly one listener method. These callbacks run on
 * OkHttp worker threads.
 */
package com.velnelin.dcp.presenter;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.listeners.OnPhotoSuccessListener;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.utils.TokenInterceptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpDownloadPresenter implements Callback {

    private OnPhotoSuccessListener photoSuccessListener;
    private OkHttpClient client;
    /**
     * Path of the source image: only its modification time is used, while the uploaded bytes come
     * from the File passed to uploadTicket.
     */
    private String absPath = "";

    public UpDownloadPresenter(OnPhotoSuccessListener photoSuccessListener, String absPath) {
        this.photoSuccessListener = photoSuccessListener;
        this.absPath = absPath;
        // 60 s read and write timeouts, six times the 10 s used by RedpackagePresenter.
        if (client == null)
            client = new OkHttpClient
                    .Builder().readTimeout(60000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60000, TimeUnit.MILLISECONDS)//设置写的超时时间
                    .addInterceptor(new TokenInterceptor())//设置token
                    .build();
    }

    public void uploadTicket(File file) {
        // Every upload part is labelled image/png.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        // 以原图片的最后修改时间作为 createTime
        String createTime = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date(new File(absPath).lastModified()));
        // absPath must be non-null. If it names no file, lastModified returns 0 and the epoch is
        // formatted in the device's time zone. The pattern puts colons in the date part too:
        // year:month:day hour:minute:second.
        Log.d("Net", " time " + createTime);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), fileBody)
                .addFormDataPart("createTime", createTime).build();

        Request request = new Request.Builder()
                .url(OkhttpInfo.UPLOADTICKET_URL)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(this);
    }

    /**
     * Reads the file's creation time through NIO without following symbolic links and formats it
     * with uploadTicket's pattern. The annotation only silences lint and adds no runtime guard, so
     * callers must be on API 26 or later. On any read failure it returns the fixed local instant
     * set in the catch block.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static String getCreateTime(String filePath) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

        Path path = Paths.get(filePath);
        BasicFileAttributeView basicview = Files.getFileAttributeView(path, BasicFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
        BasicFileAttributes attr = null;
        try {
            attr = basicview.readAttributes();
            Date createDate = new Date(attr.creationTime().toMillis());
            return simpleDateFormat.format(createDate);
        } catch (Exception e) {
            e.printStackTrace();
            Calendar c = Calendar.getInstance();
            c.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
            return simpleDateFormat.format(c.getTime());
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures and cancellations reach the listener as onUploadFail with the exception
        // message.
        photoSuccessListener.onUploadFail(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        String res = response.body().string();

        Log.d("Net", " upload res " + res);
        // code 1 hands the raw body to onUploadSuccess, and any other or missing code sends the
        // msg field (null if absent). A non-JSON body goes to onUploadFail as it is.
        if (JSON.isValid(res)) {
            if (JSON.parseObject(res).getInteger("code") != null && JSON.parseObject(res).getInteger("code") == 1) {
                //返回成功吧数据返回
                photoSuccessListener.onUploadSuccess(res);
            } else {
                photoSuccessListener.onUploadFail(JSON.parseObject(res).getString("msg"));
            }
        } else {
            photoSuccessListener.onUploadFail(res);
        }

    }

    /**
     * Cancels every queued or running upload on this client; each one then reports through
     * onFailure.
     */
    public void cancleRequest() {
        if (client != null)
            client.dispatcher().cancelAll();
    }
}
