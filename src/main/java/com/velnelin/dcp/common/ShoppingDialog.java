/*
 * Shows a small dialog anchored at the bottom of the screen, with an icon, a title and a close
 * button, on a transparent window with no dimming. The one-argument constructor stores the context
 * and calls init. init inflates the layout, binds the three views, sizes the window and wires the
 * close button to onClick.
 */
package com.velnelin.dcp.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;

public class ShoppingDialog extends Dialog implements View.OnClickListener {

    private Context context;

    @BindView(R.id.shop_icon)
    AppCompatImageView shopIcon;
    @BindView(R.id.shop_title)
    TextView shopTitle;
    @BindView(R.id.shop_close)
    AppCompatImageView shopClose;

    public ShoppingDialog(Context context) {

        super(context);
        this.context = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of 0 leaves the screen behind the dialog fully visible.
        getWindow().setDimAmount(0f);

        init();
    }

    /**
     * This constructor and the protected one below neither store the context nor call init, so no
     * layout is set and the view fields stay null.
     */
    public ShoppingDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    protected ShoppingDialog(Context context, boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_shoppingdialog, null);
        setContentView(view);
        // Must follow setContentView, because the binding finds the views in the window's decor
        // view.
        ButterKnife.bind(this);

        Window dialogWindow = getWindow(); // 获取对话框所在的窗体
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();  // 获取屏幕尺寸
        // On a 1080x1920 screen the window becomes 864 wide and 384 tall.
        layoutParams.width = (int) (d.widthPixels * 0.8);
        layoutParams.height = (int) (d.heightPixels * 0.2);
        dialogWindow.setGravity(Gravity.BOTTOM); // 设置在底部显示
        dialogWindow.setAttributes(layoutParams);

        shopClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_close:
                // Dismisses only while the dialog is shown; other view ids fall through and do
                // nothing.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }
}
