/*
 * Builds a dialog from the widget_common_dialog layout, sizes its window from the screen size and
 * two ratios, and offers setters for its title, content, button text and button click. All sizing
 * and cancel settings happen once in the constructor; afterwards the setters change only text or
 * the listener.
 */
package com.velnelin.dcp.common;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velnelin.dcp.R;

/**
 * A titled text dialog with one button on the right. A ratio of 0 wraps the content; otherwise
 * the window takes that fraction of the screen height or width.
 */
public class CommonDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnRight;

    public CommonDialog(Context context, double heightRatio, double widthRatio, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_common_dialog, null);
        setContentView(view);
        tvTitle = view.findViewById(R.id.widget_dialog_title);
        tvContent = view.findViewById(R.id.widget_dialog_content);
        btnRight = view.findViewById(R.id.widget_dialog_right);

        Window window = getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // e.g. 0.5 x 0.8 on 1080x1920 gives 864x960.
        params.height = heightRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (metrics.heightPixels * heightRatio);
        // The cast truncates, e.g. 0.333 of 1080 gives 359.64, kept as 359.
        params.width = widthRatio == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (metrics.widthPixels * widthRatio);
        window.setAttributes(params);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void setTitleStr(String title) {
        tvTitle.setText(title);
    }

    public void setTvContent(String content) {
        tvContent.setText(content);
    }

    public void setBtnRightStr(String text) {
        btnRight.setText(text);
    }

    /**
     * The listener replaces any earlier one, and it does not dismiss the dialog by itself.
     */
    public void doItListener(View.OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }
}
