/*
 * Uploads an image file from a background service and reports the outcome as a local broadcast.
 * startUpload puts the path and ticket into an intent. onHandleIntent hands them to
 * UpDownloadPresenter, with this service as its listener. Both listener callbacks broadcast on the
 * same action used to start the service: "state" is 0 for success and 1 for failure, and "msg"
 * holds the result or the error. Only receivers registered with LocalBroadcastManager in this
 * process get them.
 */
package com.velnelin.dcp.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velnelin.dcp.listeners.OnPhotoSuccessListener;
import com.velnelin.dcp.presenter.UpDownloadPresenter;

import java.io.File;

public class UploadService extends IntentService implements OnPhotoSuccessListener {

    public UploadService() {
        super("Uploadservice");
    }

    /**
     * An instance method, so callers need an object of this service. The ticket is stored under
     * the "abs" extra.
     */
    public void startUpload(Context context, String imgPath, String ticket) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction("com.biz.action.UPLOAD_IMAGE");
        intent.putExtra("com.biz.service.IMG_PATH", imgPath);
        intent.putExtra("abs", ticket);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && TextUtils.equals("com.biz.action.UPLOAD_IMAGE", intent.getAction())) {
            String imgPath = intent.getStringExtra("com.biz.service.IMG_PATH");
            String ticket = intent.getStringExtra("abs");
            uploadStarting(imgPath, ticket);
        }
    }

    /**
     * A missing path extra gives null here, and new File(null) throws NullPointerException.
     */
    public void uploadStarting(String path, String ticket) {
        File file = new File(path);
        // This service is passed as the listener, so results come back through onUploadSuccess or
        // onUploadFail below.
        UpDownloadPresenter upDownloadPresenter = new UpDownloadPresenter(this, ticket);
        upDownloadPresenter.uploadTicket(file);
    }

    @Override
    public void onUploadSuccess(String result) {
        // The broadcast names no component, so receivers match it by action and tell success from
        // failure by "state".
        Intent intent = new Intent();
        intent.setAction("com.biz.action.UPLOAD_IMAGE");
        intent.putExtra("state", 0);
        intent.putExtra("msg", result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onUploadFail(String errorMsg) {
        Intent intent = new Intent();
        intent.setAction("com.biz.action.UPLOAD_IMAGE");
        intent.putExtra("state", 1);
        intent.putExtra("msg", errorMsg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
