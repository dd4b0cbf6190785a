// Stands in for JPush's JPushInterface: no push service; it keeps the alias and answers code 0.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debug;
    private static String alias;

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void setAlias(Context context, int sequence, String alias) {
        keep(alias);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        keep(alias);
        callback.gotResult(0, alias, null);
    }

    private static void keep(String newAlias) {
        alias = newAlias;
        log("alias " + alias);
    }

    private static void log(String message) {
        if (debug) Log.d("JPush", message);
    }
}
