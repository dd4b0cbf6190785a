/*
 * Receives JPush broadcasts, logs each kind, and starts tag setup when a registration ID arrives
 * while tags are not yet set. Every broadcast first sets the JPush alias, then its action is
 * matched against JPush's actions, and finally a separate check logs system time ticks.
 */
package com.velnelin.dcp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.text.SimpleDateFormat;

public class AppBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "Net";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every broadcast, before the action is examined, with sequence number 0 each
        // time.
        JPushInterface.setAlias(context, 0, "huawei");
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            // Tags are set only while the "istaged" preference is false; once it is true, later
            // registrations skip SetTagIntentService.
            if (!(boolean) SPUtils.get(context, "istaged", false))
                new SetTagIntentService().startSettings(context, regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
        String action = intent.getAction();
        Log.d(TAG, " action " + action);
        // This second check runs after the JPush branch for every intent, and only
        // ACTION_TIME_TICK adds a log line.
        if (!action.isEmpty()) {

            if (action.equals(Intent.ACTION_TIME_TICK)) {
                Log.d(TAG, " receiver time changed" + System.currentTimeMillis() + "  >>>>" + Date2ms("2019-05-12 00:00:00"));

            }
        }


    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns milliseconds
     * since the epoch; any parse failure, such as for "abc", returns 0.
     */
    public static long Date2ms(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(datetime).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
