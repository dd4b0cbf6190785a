/*
 * Shows a full-width tip dialog 30% of the screen high, whose single close button records that the
 * tip was shown and then dismisses it. The one-argument constructor makes the window background
 * transparent, inflates video_tips, binds vtipsClose through VideoTipsDialog_ViewBinding, and then
 * sizes the window.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.supertextview.SuperButton;
import com.velnelin.dcp.utils.SPUtils;

public class VideoTipsDialog extends Dialog {


    @BindView(R.id.vtips_close)
    SuperButton vtipsClose;

    public VideoTipsDialog(Context context) {
        super(context);
        Window window=this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        init(context);

    }

    /**
     * This constructor skips init, so vtipsClose stays unbound and no click handler is set.
     */
    protected VideoTipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init(final Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.video_tips, null);
        this.setContentView(view);
        ButterKnife.bind(this, view);


        this.setContentView(view);
        ButterKnife.bind(this);
        Window dialogWindow=this.getWindow();

        WindowManager.LayoutParams params= dialogWindow.getAttributes();

        DisplayMetrics metrics= context.getResources().getDisplayMetrics();


        // For example, a 1080 x 1920 screen yields 1080 x 576 pixels.
        params.width=metrics.widthPixels;
        params.height=(int) (metrics.heightPixels*0.3);


        dialogWindow.setAttributes(params);




        vtipsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isTiped flag is set to true through SPUtils, using the context passed to
                // init, before the dialog is dismissed.
                SPUtils.put(context,"isTiped",true);
                dismiss();

            }
        });
    }
}
