/*
 * Receives WeChat SDK callbacks, turns each into a toast, a navigation or both, then closes
 * itself. onCreate hands the launching intent to the shared App.iwxapi, which calls back onReq or
 * onResp on this activity. Login responses are sorted by error code, and a successful one carries
 * its auth code on to a login screen. Any other response type is read as a share result. The
 * handler made in onCreate is passed to every toast and cleared in onDestroy.
 */
package com.velnelin.dcp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.velnelin.dcp.activity.BaseActivity;
import com.velnelin.dcp.activity.DialogLoginActivity;
import com.velnelin.dcp.activity.GoodsActivity;
import com.velnelin.dcp.activity.LoginActivity;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.common.NoLeakHandler;
import com.velnelin.dcp.utils.App;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Matched against baseResp.getType(); a type equal to neither value goes down the share
     * branch.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    /**
     * Created in onCreate before any callback can toast, and emptied in onDestroy.
     */
    private NoLeakHandler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new NoLeakHandler(this);
        // The handler must already exist here, because onResp may run during this call and its
        // toasts use the handler.
        App.iwxapi.handleIntent(getIntent(), this);
        addActivity(this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                //微信登录
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        //用户拒绝授权
                        showToast("拒绝授权微信登录", AppInfo.APP_TOAST_ERROR, handler);
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //用户取消
                        showToast("取消了微信登录", AppInfo.APP_TOAST_FAIL, handler);
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // The cast relies on login-type responses being SendAuth.Resp; the code is
                        // forwarded as the "code" extra.
                        String code = ((SendAuth.Resp) baseResp).code;
                        // The code goes back to the screen that asked: the login screen sends its
                        // own state, every other request comes from the login dialog.
                        Intent intent = new Intent(this, "diandi_wx_login_page".equals(((SendAuth.Resp) baseResp).state)
                                ? LoginActivity.class : DialogLoginActivity.class);
                        intent.putExtra("code", code);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        //errcode_deny:失败
                        //errcode_unsupport:不支持
                        Log.d("Net", "default " + baseResp.errCode);
                        showToast("未知错误，请重试", AppInfo.APP_TOAST_ERROR, handler);
                        finish();
                        break;
                }
                break;
            case RETURN_MSG_TYPE_SHARE:
            // Unknown types fall through to here, so a response of type 3 is treated as a share
            // result.
            default:
                //非登录的回调都按分享结果处理
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        //用户拒绝授权
                        showToast("拒绝授权微信登录", AppInfo.APP_TOAST_ERROR, handler);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //用户取消
                        showToast("取消了微信分享", AppInfo.APP_TOAST_FAIL, handler);
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        //分享成功
                        showToast("分享成功", AppInfo.APP_TOAST_FAIL, handler);
                        // The goods screen opens only when this flag is set; otherwise the
                        // activity simply closes after the toast.
                        if (App.isIsShared()) {
                            startActivity(new Intent(this, GoodsActivity.class));
                        }
                        break;
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending callback and message, so queued toast work does not run
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
