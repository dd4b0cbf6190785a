/*
 * Holds app-wide constants: integer codes for dialog and toast states, request and result codes,
 * payment types, plus intent action strings, app-store package names and intent extra keys.
 */
package com.velnelin.dcp.bean;

public class AppInfo {
    /**
     * APP_PHONE_RESET_REQCODE and APP_PHONE_RESET_RESCODE share 10091, so a check on the code
     * alone cannot tell them apart.
     */
    public static final int APP_DIALOG_SHOW = 0, APP_DIALOG_SUCCESS = 1, APP_DIALOG_FAIL = 2, APP_TOAST_SUCCESS = 3,
        APP_TOAST_ERROR = 4, APP_TOAST_INFO = 5, APP_TOAST_FAIL = 6, APP_PHONE_RESET_REQCODE = 10091,
        APP_PHONE_RESET_RESCODE = 10091,APP_LOGIN_REQUEST = 10092, APP_LOGIN_RESULT = 10093, MANIFEST_STORAGE = 10094,
        APP_TYPE_WECHAT = 1000,
        APP_TYPE_ALIPAY = 10001,
        APP_TYPE_BIZ = 10002;

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * Intent action strings, in the same com.biz namespace as the extra keys below.
     */
    public static final String ACTION_UPLOAD_IMG = "com.biz.action.UPLOAD_IMAGE";
    public static final String ACTION_VERSION_UPDATE = "com.biz.action.VERSION_UPDATE";
    /**
     * Package names of app-store apps, one constant per store.
     */
    public static final String MARKET_OPPO = "com.oppo.market";
    public static final String MARKET_HUAWEI = "com.huawei.appmarket";
    public static final String MARKET_XIAOMI = "com.xiaomi.market";
    public static final String MARKET_YYB = "com.tencent.android.qqdownloader";
    public static final String MARKET_VIVO = "com.bbk.appstore";
    public static final String MARKET_WDJ = "com.wandoujia.phoenix2";

    /**
     * Intent 传递Key
     */
    public static final String BACK_RESULT = "com.biz.service.BACK_RESULT",
            EXTRA_IMG_PATH = "com.biz.service.IMG_PATH",
            EXTRA_IMG_PARAMS = "com.biz.service.IMG_PARAMS",
            EXTRA_TAG = "com.biz.service.EXTRA_TAG";
}
