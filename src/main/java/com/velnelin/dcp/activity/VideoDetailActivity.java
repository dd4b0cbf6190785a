/*
 * Plays the video named in the launch intent and ties a red packet reward to watching it to the
 * end. initVideoPlayer starts playback and asks the presenter to count a view for the video id.
 * Every presenter reply comes back through showSuccess, where the type field decides how it is
 * read: 0 is a red packet lookup, 1 an opening, 2 a share. Because type starts at 0, the reply to
 * that first request is read as a lookup. When playback completes, a logged-in user with a known
 * red packet id gets it opened; anyone else is sent to the login dialog activity.
 */
package com.velnelin.dcp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.velnelin.dcp.R;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.bean.RedPackageA;
import com.velnelin.dcp.bean.RedpackageBean;
import com.velnelin.dcp.common.NoLeakHandler;
import com.velnelin.dcp.common.Rotate3dDialog;
import com.velnelin.dcp.listeners.OnRedPackageListener;
import com.velnelin.dcp.listeners.OnVideoWindowListener;
import com.velnelin.dcp.presenter.RedpackagePresenter;
import com.velnelin.dcp.utils.App;
import com.velnelin.dcp.utils.SPUtils;
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;
import com.velnelin.dcp.videoplayer.NiceVideoPlayer;
import com.velnelin.dcp.videoplayer.NiceVideoPlayerManager;
import com.velnelin.dcp.videoplayer.TxVideoPlayerController;
import com.velnelin.dcp.view.BaseView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class VideoDetailActivity extends BaseActivity implements OnVideoWindowListener, BaseView, OnRedPackageListener {


    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    private Intent intent;
    private String videoUrl = "";
    private String title = " ";
    private Rotate3dDialog rotateDialog;
    private NoLeakHandler handler;
    private RedpackagePresenter presenter;
    // Which request the next presenter result belongs to: 0 red packet lookup, 1 opening, 2 sharing
    private int type = 0;

    /**
     * Record serial number taken from a lookup reply; while it is empty, finishing the video opens
     * nothing.
     */
    private String redId = "";
    private boolean isLogin;
    private int id = 0;
    private LoadingDialog loadingDialog;
    /**
     * Set when the lookup reply has no envelope order, so finishing the video no longer tries to
     * open a packet.
     */
    private boolean isPlayed = false;
    /**
     * Lets a lookup reply that arrives after the video ended open the packet at once instead of
     * waiting for completion.
     */
    private boolean isVideoCompeleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        initVideoPlayer();
        initDialog();
        addActivity(this);
        StatusBarUtil.setColor(this, R.color.black);
        StatusBarUtil.setDarkMode(this);
    }


    private void initDialog() {
        rotateDialog = new Rotate3dDialog(this);
        rotateDialog.setListener(this);
        // onCreate calls initVideoPlayer before this method, so loadingDialog is already built
        // when it is handed to the handler; reversing the two calls would pass null.
        handler = new NoLeakHandler(this, rotateDialog, loadingDialog);
    }

    private void initVideoPlayer() {

        // The id extra defaults to 0; onActivityResult only repeats the view count for a non-zero
        // id.
        intent = getIntent();
        videoUrl = intent.getStringExtra("url");
        id = intent.getIntExtra("id", 0);
        videoPlayer.setPlayerType(111);
        title = intent.getStringExtra("title");
        presenter = new RedpackagePresenter(this);
        loadingDialog = new LoadingDialog(this);
        TxVideoPlayerController controller = new TxVideoPlayerController(this, this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.setPlayerType(111);
        videoPlayer.setWindowListener(this);
        if (videoUrl != null) {
            videoPlayer.setUp(videoUrl, null);
        } else {
            showToast("播放异常，请重试", 3, this);
        }
        videoPlayer.start();
        // The login flag is read from preferences once, here, and onVideoCompleted decides with
        // this stored value.
        isLogin = (boolean) SPUtils.get(this, "isLogin", false);
        Log.d("Net", "video " + isLogin);
        // The reply is read in showSuccess as a red packet lookup while type is still 0.
        presenter.markVideoCount(id);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player paused by onPause or onStop is resumed; a player in any other state is
        // left alone.
        if (videoPlayer.isPaused()) {
            videoPlayer.restart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // If the player manager consumes the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onWindowFinsh() {
        finish();
    }

    @Override
    public void onVideoCompleted() {
        // Recorded before the login check so that a lookup reply arriving later can open the
        // packet right away.
        isVideoCompeleted = true;
        if (videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        }
        if (isLogin) {
            // Opens only when a lookup has supplied an id and has not reported the packet as
            // already taken; type 1 makes the reply parse as an opening result.
            if (!isPlayed && !redId.isEmpty()) {
                presenter.openRedPackage(redId);
                handler.sendEmptyMessage(AppInfo.APP_DIALOG_SHOW);
                type = 1;
            }
        } else {
            showToast("登录可以领取红包大礼", AppInfo.APP_TOAST_INFO, handler);
            // The login result returns through onActivityResult under AppInfo.APP_LOGIN_REQUEST.
            startActivityForResult(new Intent(this, DialogLoginActivity.class), AppInfo.APP_LOGIN_REQUEST);

        }

    }

    /**
     * Routes each presenter result by type.
     */
    @Override
    public void showSuccess(String data) {

        if (type == 0) {

            RedPackageA redPackageA = JSON.parseObject(data, RedPackageA.class);
            // A missing data block or envelope order means there is nothing to claim; the
            // repeat-claim toast appears only once the video has finished.
            if (redPackageA.getData() == null || redPackageA.getData().getEnvelopeOrder() == null) {
                isPlayed = true;
                if (isVideoCompeleted) {
                    showToast("不能重复领取红包，去看看其他视频吧！", 4, this);
                }
            } else {
                redId = redPackageA.getData().getEnvelopeOrder().getRecordSn();
                // If the video has already finished, the opening request goes out directly and
                // type switches so its reply is read as RedpackageBean.
                if (isVideoCompeleted) {
                    type = 1;
                    presenter.openRedPackage(redId);
                }
            }
        } else if (type == 1) {
            handler.sendEmptyMessage(7);
            handler.sendEmptyMessage(8);
            RedpackageBean redpackageBean = JSON.parseObject(data, RedpackageBean.class);
            if (redpackageBean.getData() != null) {
                // The amount is turned into text for the rotating dialog; a reply without data
                // leaves the dialog's amount unchanged.
                String money = redpackageBean.getData().getAmount() + "";
                rotateDialog.setRotateMoney(money);
            }
        } else if (type == 2) {
            // The envelope is shared on the server; its answer carries the link sent to WeChat,
            // whose success answer then opens the goods page.
            shareToWechat(JSON.parseObject(data).getJSONObject("data").getString("link"));
            ((App) getApplication()).setIsShared(true);
        }
    }

    @Override
    public void showFail(String data) {
        // Any failed request, whatever the current type, ends in the same failure dialog message.
        handler.sendEmptyMessage(AppInfo.APP_DIALOG_FAIL);

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onDestroy() {
        // The shared player is released through the manager before the dialogs are closed and the
        // activity is removed from the list.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        if (rotateDialog != null) {
            rotateDialog.cancel();
        }
        removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void openRedPackage() {
        // Called by the rotating dialog; only resets the routing type and sends no request.
        type = 1;
    }

    @Override
    public void shareRedPackage() {
        // The server answer to this request carries the link that shareToWechat sends out.
        presenter.shareRedPackage(redId);
        type = 2;
    }

    /**
     * Builds a WeChat webpage message for the link, with the launcher icon as thumbnail, and sends
     * it through the app-wide App.iwxapi instance.
     */
    public void shareToWechat(String url) {

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "全民报销母亲节";
        msg.description = "给您的母亲发一个红包吧";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The decoded icon is used only here, so it is recycled once its bytes are taken.
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        App.iwxapi.sendReq(req);
    }


    /**
     * Returns the prefix followed by the current milliseconds, for example "webpage" then the time
     * digits; a null prefix gives the digits alone. The parameter hides the type field.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output; the bytes are
        // already in the stream when the bitmap is recycled.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public int px2dp(float pxValue) {
        // Divides by the display density and adds 0.5 before truncating so the result rounds: 100
        // px at density 3.0 gives 33.33 + 0.5, which becomes 33.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public int px2sp(float pxValue) {
        // Same rounding as px2dp, but scaledDensity also includes the user's font size setting.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login the view count is sent again, and its reply is routed by
        // whatever type is current.
        if (resultCode == AppInfo.APP_LOGIN_RESULT) {
            if ( id != 0) {
                presenter.markVideoCount(id);
            }
        }

    }
}
