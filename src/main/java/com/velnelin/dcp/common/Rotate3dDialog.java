/*
 * Shows a card dialog whose container flips about its centre in two halves, with a money line, a
 * title, an avatar image and three clickable views. The one-argument constructor inflates the
 * layout, binds the views and sizes the window. startAnimation must run after the container is
 * laid out, because it reads the container's size as the pivot. Each call starts one endlessly
 * repeating first half, chosen by isOpen. closeAnimation cancels that half, and its end callback
 * shows the shopping view and plays the finishing half once.
 */
package com.velnelin.dcp.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velnelin.dcp.R;
import com.velnelin.dcp.common.supertextview.SuperButton;
import com.velnelin.dcp.listeners.OnRedPackageListener;

/**
 * 翻面的弹窗
 */
public class Rotate3dDialog extends Dialog implements View.OnClickListener, OnRedPackageListener {

    @BindView(R.id.rotate_shopping)
    LinearLayout rotateShopping;
    @BindView(R.id.rotate_container)
    LinearLayout rotateContainer;
    @BindView(R.id.rotate_header)
    CircleImageView rotateHeader;
    @BindView(R.id.rotate_money)
    TextView rotateMoney;
    @BindView(R.id.rotate_invite)
    SuperButton rotateInvite;
    @BindView(R.id.rotate_close)
    ImageView rotateClose;
    @BindView(R.id.rotate_title)
    TextView rotateTitle;

    /**
     * Starts false, so the first startAnimation plays closeAnimation (360 to 270) and then sets
     * this to true; the call after that plays openAnimation.
     */
    private boolean isOpen; // 标记是否是打开状态
    private Rotate3dAnimation openAnimation; // 打开动画
    private Rotate3dAnimation closeAnimation; // 关闭动画
    /**
     * Refreshed on every startAnimation call. The first halves keep the centre from the call that
     * built them, but the second halves built in the end callbacks read these fields as they are
     * at that moment.
     */
    private int centerX, centerY; // 中心坐标
    /**
     * Passed unchanged to every Rotate3dAnimation built here; duration applies to each half on its
     * own.
     */
    private int depthZ = 700; // z轴坐标
    private long duration = 1000; // 动画时长

    private Context context;

    public void setListener(OnRedPackageListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; onClick checks it before each call, so clicks still work without a listener.
     */
    private OnRedPackageListener listener;

    public Rotate3dDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Every bound view field used later is set inside initDialog, so this call must run before
        // any other method touches the views.
        initDialog();
    }

    /**
     * Unlike the other constructor, this one neither inflates the layout nor binds the views, so
     * every bound field stays null.
     */
    public Rotate3dDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 初始化弹窗的
     */
    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rotatedialog, null);
        // setContentView calls onContentChanged synchronously, which sets a swapped window size;
        // the sizing lines below then overwrite it.
        setContentView(view);

        // Must follow setContentView: the binding looks views up in the window's decor view and
        // throws if any required id is absent.
        ButterKnife.bind(this);

        Window dialogWindow = getWindow(); // 获取对话框所在的窗体
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();  // 获取屏幕尺寸
        // On a 1080x1920 screen the window becomes 972 wide and 1651 tall.
        layoutParams.width = (int) (d.widthPixels * 0.9);
        layoutParams.height = (int) (d.heightPixels * 0.86);
        dialogWindow.setAttributes(layoutParams);
        // Touches outside are ignored, but the back key still cancels the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);


        rotateShopping.setOnClickListener(this);
        rotateInvite.setOnClickListener(this);
        rotateClose.setOnClickListener(this);

    }

    public void startAnimation() {
        // Before layout getWidth and getHeight return 0, which would put the pivot at the top-left
        // corner.
        centerX = rotateContainer.getWidth() / 2; // 获取中间坐标
        centerY = rotateContainer.getHeight() / 2;
        // Both halves are always built together on the first call, so checking one of them is
        // enough.
        if (openAnimation == null) {
            initOpenAnim(); // 初始化展开动画
            initCloseAnim(); // 初始化关闭动画
        }

        // A first half repeats forever, so hasEnded stays false from its start until
        // closeAnimation cancels it; every startAnimation call in between returns here.
        if (openAnimation.hasStarted() && !openAnimation.hasEnded()) {
            return; // 若展开动画已经启动且未停止，则 return
        }

        if (closeAnimation.hasStarted() && !closeAnimation.hasEnded()) {
            return; // 若关闭动画已经启动且未停止，则 return
        }

        if (isOpen) { // 根据当前状态选择要播放的动画
            rotateContainer.startAnimation(openAnimation);
        } else {
            rotateContainer.startAnimation(closeAnimation); // 开启关闭动画
        }
        // The flag flips when the first half starts, not when the flip finishes.
        isOpen = !isOpen;

    }

    //关闭动画
    public void closeAnimation() {
        // Both fields are null before the first startAnimation. Cancelling a running first half
        // fires its onAnimationEnd, which shows rotateShopping and plays the finishing half.
        if (openAnimation != null && openAnimation.hasStarted()) {
            openAnimation.cancel();
        }

        if (closeAnimation != null && closeAnimation.hasStarted()) {
            closeAnimation.cancel();
        }

    }

    /**
     * 初始化展开动画
     */
    private void initOpenAnim() {
        // Turns 0 to 90; the end callback continues with 270 to 360, so the container finishes at
        // the same angle it started from.
        openAnimation =
                new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
        openAnimation.setDuration(duration); // 设置动画时长
        openAnimation.setFillAfter(true); // 避免动画执行完成后回到原点
        // This half keeps repeating and never ends by itself, so its listener's onAnimationEnd
        // runs only after cancel().
        openAnimation.setRepeatCount(Animation.INFINITE);
        openAnimation.setInterpolator(new AccelerateInterpolator()); // 设置加速器
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Done before the second half starts, so the view is visible for the whole
                // finishing turn.
                rotateShopping.setVisibility(View.VISIBLE); // 动画结束,显示菜单项
                // 构造一个从270度到360度的展开动画
                Rotate3dAnimation rotate =
                        new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);

                rotate.setDuration(duration); // 设置动画时长
                rotate.setFillAfter(true); // 避免动画执行完成后回到原点
                rotate.setInterpolator(new DecelerateInterpolator()); // 设置减速器
                // Replaces the cancelled half on the container; fillAfter keeps the final frame in
                // place.
                rotateContainer.startAnimation(rotate); // 开始播放动画

            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    /**
     * 初始化关闭动画
     */
    private void initCloseAnim() {
        // Turns 360 to 270; its end callback finishes with 90 to 0.
        closeAnimation = new Rotate3dAnimation(360,
                270, centerX, centerY, depthZ, true);
        closeAnimation.setDuration(duration); // 设置动画时长
        closeAnimation.setFillAfter(true); // 避免动画执行完成后回到原点
        closeAnimation.setRepeatCount(Animation.INFINITE);
        closeAnimation.setInterpolator(new AccelerateInterpolator()); // 设置加速器
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both end callbacks make rotateShopping visible, and nothing in this class hides
                // it again.
                rotateShopping.setVisibility(View.VISIBLE); // 动画结束,显示菜单项

                Rotate3dAnimation rotate =
                        new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
                rotate.setDuration(duration); // 设置动画时长
                rotate.setFillAfter(true); // 避免动画执行完成后回到原点
                rotate.setInterpolator(new DecelerateInterpolator()); // 设置减速器
                rotateContainer.startAnimation(rotate); // 开始播放动画

            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // On a 1080x1920 screen this gives 1651 wide by 972 tall. It runs inside setContentView,
        // so initDialog replaces the size right afterwards.
        p.width = (int) (d.heightPixels * 0.86); // 宽度设置为屏幕高度的0.86
        p.height = (int) (d.widthPixels * 0.9); // 高度设置为屏幕宽度的0.9
        getWindow().setAttributes(p);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close dismisses; invite hands on to the listener and dismisses; the shopping button
            // leaves the dialog open.
            case R.id.rotate_close:
                dismiss();
                break;
            case R.id.rotate_shopping:
                if (listener != null){
                    listener.openRedPackage();
                }
                break;
            case R.id.rotate_invite:
                if (listener != null) {
                    listener.shareRedPackage();
                }
                // Dismisses whether or not a listener was set.
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * money must not be null, since its length is read. Only the number is enlarged, not the
     * appended unit: "8.88" becomes "8.88元" with the span on 0..4.
     */
    public void setRotateMoney(String money){
        //数值乘1.5倍 设置 字体大小
        SpannableString ss = new SpannableString(money+"元");
        ss.setSpan(new RelativeSizeSpan(1.5f), 0, money.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); // 数值部分字体为默认大小的1.5倍
        rotateMoney.setText(ss);
    }

    public void setTitle(String title){
        rotateTitle.setText(title);
    }

    public void setHeader(String urlOrPfd){
        // Glide loads the image as a bitmap in the background and sets it on the avatar view when
        // it is ready.
        Glide.with(context)
                .asBitmap()
                .load(urlOrPfd)
                .into(rotateHeader);
    }

    /**
     * The dialog's own callbacks do nothing; onClick forwards clicks to the listener field, not to
     * these methods.
     */
    @Override
    public void openRedPackage() {

    }

    @Override
    public void shareRedPackage() {

    }
}
