/*
 * Dispatches messages posted to an activity's handler to a loading dialog, a rotating dialog or a
 * status toast. It holds the activity only through a WeakReference, so the handler does not keep
 * it from being garbage-collected. handleMessage switches on msg.what: the AppInfo dialog codes
 * and 7 drive the LoadingDialog, 8 to 10 drive the Rotate3dDialog, and the AppInfo toast codes
 * show the text in msg.obj through StateToast. Once the activity has been collected, every message
 * is ignored.
 */
package com.velnelin.dcp.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;
import com.velnelin.dcp.utils.toast.StateToast;

import java.lang.ref.WeakReference;

/**
 * 没有内存泄漏的handler
 */

public class NoLeakHandler extends Handler {
    /**
     * A pending message does not retain the activity; get() returning null is the signal to drop
     * the message.
     */
    private WeakReference<AppCompatActivity> mActivity;
    /**
     * Null when the single-argument constructor is used; each loading-dialog case then does
     * nothing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set only by the three-argument constructor, so codes 8 to 10 do nothing with the other
     * constructors.
     */
    private Rotate3dDialog rotate3dDialog;

    public NoLeakHandler(AppCompatActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public NoLeakHandler(AppCompatActivity activity, LoadingDialog loadingDialog) {
        mActivity = new WeakReference<>(activity);
        this.loadingDialog = loadingDialog;
    }

    public NoLeakHandler(AppCompatActivity activity, Rotate3dDialog rotate3dDialog, LoadingDialog loadingDialog) {
        mActivity = new WeakReference<>(activity);
        this.rotate3dDialog = rotate3dDialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // The activity checks guard every case, including the dialog cases that never use the
        // activity.
        if (mActivity != null && mActivity.get() != null) {
            switch (msg.what) {
                case AppInfo.APP_DIALOG_SHOW:// 加载中
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    break;
                case AppInfo.APP_DIALOG_SUCCESS:// 加载成功
                    if (loadingDialog != null) {
                        loadingDialog.loadSuccess();
                    }
                    break;
                case AppInfo.APP_DIALOG_FAIL:// 加载失败
                    if (loadingDialog != null) {
                        loadingDialog.loadFailed();
                    }
                    break;
                case AppInfo.APP_TOAST_SUCCESS:
                    // The toast cases call toString on msg.obj, so the sender must put the text
                    // there. The toast is shown with the application context, not the activity
                    // itself.
                    showToast(mActivity.get().getApplicationContext(), msg.obj.toString(), 1, Toast.LENGTH_LONG);
                    break;
                case AppInfo.APP_TOAST_ERROR:
                    showToast(mActivity.get().getApplicationContext(), msg.obj.toString(), 3, Toast.LENGTH_LONG);
                    break;
                case AppInfo.APP_TOAST_INFO:
                    showToast(mActivity.get().getApplicationContext(), msg.obj.toString(), 4, Toast.LENGTH_LONG);
                    break;
                case AppInfo.APP_TOAST_FAIL:
                    showToast(mActivity.get().getApplicationContext(), msg.obj.toString(), 2, Toast.LENGTH_LONG);
                    break;
                case 7:// 隐藏加载中
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    break;
                case 8:// 显示转动对话框
                    if (rotate3dDialog != null) {
                        rotate3dDialog.show();
                    }
                    break;
                case 9:// 开始转
                    if (rotate3dDialog != null) {
                        rotate3dDialog.startAnimation();
                    }
                    break;
                case 10:// 停止转
                    if (rotate3dDialog != null) {
                        rotate3dDialog.closeAnimation();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reorders the arguments into StateToast.makeText's (context, text, duration, iconType) order;
     * the icon type is passed through unchanged.
     */
    private void showToast(Context context, String text, int iconType, int duration) {
        StateToast.makeText(context, text, duration, iconType);
    }
}
