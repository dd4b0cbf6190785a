/*
 * Shows a tip popup sized to 80% of the screen in each direction, with a send button and a close
 * icon. The one-argument constructor inflates the layout, binds both views through
 * TipsDialog_ViewBinding and routes their clicks to onClick. A tap on send goes to the
 * OnRedPackageListener given to setListener, while close dismisses the dialog.
 */
package com.velnelin.dcp.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;
import com.velnelin.dcp.listeners.OnRedPackageListener;

public class TipsDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnRedPackageListener listener;

    @BindView(R.id.tips_send)
    Button tipsSend;
    @BindView(R.id.tips_close)
    AppCompatImageView tipsClose;




    /**
     * Only this constructor clears the window background and runs initDialog; the other two leave
     * tipsSend and tipsClose unbound and without click handlers.
     */
    public TipsDialog(Context context) {
        super(context);
        this.context = context;
        Window window = this.getWindow();
        // A transparent background means only the inflated layout's own background shows, not the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        initDialog();
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void initDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.tips_dialog_layout, null);
        setContentView(view);


        // This must follow setContentView, because the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();


        // For example, a 1080 x 1920 screen gives 864 x 1536 pixels, and the cast drops any
        // fraction.
        params.width = (int) (metrics.widthPixels * 0.8);
        params.height = (int) (metrics.heightPixels * 0.8);

        dialogWindow.setAttributes(params);


        setCanceledOnTouchOutside(true);
        setCancelable(true);



        tipsSend.setOnClickListener(this);
        tipsClose.setOnClickListener(this);
    }

    public void setListener(OnRedPackageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Send does not dismiss the dialog, and with no listener set a tap on it does nothing.
        switch (v.getId()){
            case R.id.tips_send:
                if (listener != null){
                    listener.shareRedPackage();

                }
                break;
            case R.id.tips_close:
                dismiss();
                break;
        }
    }
}
