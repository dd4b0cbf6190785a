package com.velnelin.dcp.utils.loadingdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelin.dcp.R;

/**
 * A small dialog: a spinning ring with the loading text, then the success or failed text alone,
 * which closes itself after a second. Call on the main thread.
 */
public class LoadingDialog {

    private static final long RESULT_SHOWN_MS = 1000;

    private final Context context;
    private final Dialog dialog;
    private final ImageView ring;
    private final TextView text;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closer = this::close;
    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";
    /**
     * Extra turns of the ring after the first; -1 (the default) turns until a result or close().
     */
    private int repeatCount = Animation.INFINITE;

    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.util_loading_dialog);
        dialog.setContentView(R.layout.util_loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ring = dialog.findViewById(R.id.util_loading_ring);
        text = dialog.findViewById(R.id.util_loading_text);
    }

    public LoadingDialog setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        return this;
    }

    public LoadingDialog setSuccessText(String successText) {
        this.successText = successText;
        return this;
    }

    public LoadingDialog setFailedText(String failedText) {
        this.failedText = failedText;
        return this;
    }

    public LoadingDialog setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * True keeps the back key from dismissing the dialog.
     */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        dialog.setCancelable(!interceptBack);
        return this;
    }

    public void show() {
        handler.removeCallbacks(closer);
        text.setText(loadingText);
        ring.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(repeatCount);
        ring.startAnimation(rotate);
        showDialog();
    }

    public void loadSuccess() {
        showResult(successText);
    }

    public void loadFailed() {
        showResult(failedText);
    }

    /**
     * Safe to call at any time, also when never shown.
     */
    public void close() {
        handler.removeCallbacks(closer);
        ring.clearAnimation();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showResult(String result) {
        ring.clearAnimation();
        ring.setVisibility(View.GONE);
        text.setText(result);
        showDialog();
        handler.removeCallbacks(closer);
        handler.postDelayed(closer, RESULT_SHOWN_MS);
    }

    // A finishing activity can no longer show a window.
    private void showDialog() {
        if (!dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog.show();
        }
    }
}
