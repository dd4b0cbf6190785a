/*
 * Lets a logged-in user capture or pick a receipt image, uploads it, and shows the withdrawable
 * balance and any reward. A grid item click checks the stored login flag and opens a bottom sheet.
 * The sheet's camera or gallery choice goes through the TakePhoto proxy, whose takeSuccess starts
 * UploadService and shows the loading dialog. The upload result comes back as a local broadcast to
 * UploadReceiver, which posts what-codes to the shared handler that drives the dialog, toasts and
 * reward prompt. Separately, each onResume asks MinePresenter for the balance, and showSuccess
 * stores it and posts code 4.
 */
package com.velnelin.dcp.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnelin.dcp.R;
import com.velnelin.dcp.activity.DialogLoginActivity;
import com.velnelin.dcp.adapter.UploadTicketRyAdapter;
import com.velnelin.dcp.common.BannerView;
import com.velnelin.dcp.common.SwitcherView;
import com.velnelin.dcp.common.supertextview.SuperTextView;
import com.velnelin.dcp.listeners.OnRecylerViewItemClickListener;
import com.velnelin.dcp.presenter.MinePresenter;
import com.velnelin.dcp.utils.BannerItem;
import com.velnelin.dcp.utils.BannerViewFactory;
import com.velnelin.dcp.utils.FileProviderUtils;
import com.velnelin.dcp.utils.SPUtils;
import com.velnelin.dcp.utils.UploadService;
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;
import com.velnelin.dcp.utils.toast.StateToast;
import com.velnelin.dcp.view.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/*
 * receiver is to get the result of the upload image request
 * and the TakeResultListener is to receive the easyTakePhoto result
 * measuring the dialog's height is to make the dialog completely show
 *
 * */
public class UploadFragment extends BaseFragment implements TakePhoto.TakeResultListener
        , InvokeListener, OnRecylerViewItemClickListener, SuperTextView.OnSuperTextViewClickListener, BaseView {

    /**
     * Set by registReceiver and cleared when onDestroyView unregisters, so onStart registers the
     * receiver of each new view once.
     */
    private boolean isRegisted = false;
    /**
     * Paired by index with titles in initBannerView, so titles needs an entry for every index used
     * here.
     */
    public static int[] urls = {R.drawable.icon_ticket};
    private final int UPLOAD_REQ_CODE = 10030;
    /**
     * Created in initRecylerView during onCreateView, which runs before onStart registers it.
     */
    private UploadReceiver receiver;
    private Context context;
    private Unbinder unbinder;
    /**
     * A proxy built lazily by getTakePhoto and reused by every later call.
     */
    private TakePhoto takePhoto;
    /**
     * Held only when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * deferred camera or gallery call.
     */
    private InvokeParam invokeParam;
    private LocalBroadcastManager manager;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior<View> mDialogBehavior;
    private SuperTextView tv_camera, tv_cancle, tv_img;
    /**
     * Camera target file, replaced on each camera click.
     */
    private File imageFile;
    private LoadingDialog loadingDialog;
    private UploadTicketRyAdapter adapter;
    //用户的可提现余额
    private double userWithDraw = 0;
    /**
     * Built on first onResume; it answers through showSuccess and showFail.
     */
    private MinePresenter minePresenter;

    @BindView(R.id.upload_ryv)
    RecyclerView uploadRy;
    @BindView(R.id.upload_banner)
    BannerView uploadBanner;
    @BindView(R.id.upload_switchview)
    SwitcherView uploadSwitchview;
    @BindView(R.id.upload_withdraw)
    AppCompatTextView uploadWithdraw;

    /**
     * The no-argument constructor binds to the Looper of the thread that constructs the fragment.
     * Codes: 0 shows the loading dialog, 1 marks success, 2 marks failure, 3 toasts msg.obj, 4
     * shows the balance, 5 shows the reward dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    break;
                case 1:
                    if (loadingDialog != null) {
                        loadingDialog.loadSuccess();
                    }
                    break;
                case 2:
                    if (loadingDialog != null) {
                        loadingDialog.loadFailed();
                    }
                    break;
                case 3:
                    // A null text, e.g. a failure broadcast without "msg", falls back to a fixed
                    // busy notice.
                    if (msg.obj != null) {
                        StateToast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT, 3);
                    } else {
                        StateToast.makeText(context, "服务器正忙，请稍后", Toast.LENGTH_SHORT, 3);
                    }
                    break;
                case 4:
                    // userWithDraw comes from an integer limit, so 50 is shown as "50.0". A reply
                    // after onDestroyView finds the view unbound.
                    if (uploadWithdraw != null) {
                        uploadWithdraw.setText("可提现余额：" + userWithDraw);
                    }
                    break;
                case 5:
                    if (msg.obj != null) {
                        // Expects the raw upload reply, e.g. {"data":{"amount":2.5}}, which shows
                        // 2.5 in the dialog; the receiver only posts code 5 when "data" exists.
                        JSONObject object = JSON.parseObject(msg.obj.toString());
                        Double amount = object.getJSONObject("data").getDouble("amount");
                        showLoginOutTips("恭喜您上传消费凭证成功\n获得" + amount + "元报销金");
                    }
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload, container, false);
        // onDestroyView clears context, and onAttach does not run again for a new view.
        context = getContext();

        // Binding must precede the init calls because they use the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Besides the grid, this creates the receiver, the TakePhoto instance and the loading
        // dialog used later.
        initRecylerView();
        initBannerView();
        initDialog();
        initSwitchView();

        return view;
    }

    /**
     * Lets TakePhoto store its state in the bundle that onCreate later hands back to it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //这一步是难点
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStart() {
        if (isRegisted == false) {
            registReceiver();
        }

        super.onStart();
    }

    /**
     * Calling getTakePhoto here creates the proxy before any view exists and restores its saved
     * state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //这一步也是难点
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The flag is set before registering; manager is kept so onDestroyView can unregister the same
     * receiver.
     */
    public void registReceiver() {
        isRegisted = true;
        manager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.biz.action.UPLOAD_IMAGE");
        manager.registerReceiver(receiver, filter);
    }

    /**
     * PermissionManager turns the grant result into a type and, with the saved invokeParam,
     * continues or abandons the pending take-photo call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * One title shared by the banner and the rolling switcher.
     */
    private String[] titles = {"全民报销520提现特权大放送，账户中报销金可以全部提现啦！"};

    public void initRecylerView() {
        // Four columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        receiver = new UploadReceiver();
        uploadRy.setLayoutManager(layoutManager);
        takePhoto = getTakePhoto();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setLoadingText("正在上传...")
                .setFailedText("上传失败")
                .setRepeatCount(-1)
                .setSuccessText("上传成功")
                .setInterceptBack(true);
        adapter = new UploadTicketRyAdapter(context);
        adapter.setClickListener(this);
        uploadRy.setAdapter(adapter);
    }


    /**
     * Builds one BannerItem per drawable in urls, giving each the title at the same index.
     */
    private void initBannerView() {

        uploadBanner.setViewFactory(new BannerViewFactory());
        List<BannerItem> list = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            BannerItem item = new BannerItem();
            item.imgurl = urls[i];
            item.title = titles[i];
            list.add(item);
        }
        uploadBanner.setDataList(list);
        uploadBanner.start();
    }

    /**
     * The switcher rolls through the same titles; its click listener does nothing.
     */
    public void initSwitchView() {

        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(titles));
        uploadSwitchview.setResource(list);
        uploadSwitchview.startRolling();
        uploadSwitchview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    /*
     * before we get the takePhoto object we need to config the option
     * first and then get from inner
     * */
    public TakePhoto getTakePhoto() {
        // Options and compression are rebuilt and reapplied on every call, so each caller gets
        // orientation correction on and compression that does not keep the raw file.
        final TakePhotoOptions options = new TakePhotoOptions.Builder().create();
        options.setCorrectImage(true);
        if (takePhoto == null) {
            // The proxy wraps TakePhotoImpl with this fragment as host and result listener, and
            // routes calls through invoke() for the permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        takePhoto.setTakePhotoOptions(options);
        final CompressConfig config = new CompressConfig.Builder()
                .enableReserveRaw(Boolean.FALSE)
                .create();

        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    public void onDetach() {
        // onDestroyView may already have cleared it.
        context = null;
        super.onDetach();
    }

    /*
     * when the view is destroy
     * we need to unbind the binder
     * if the context is not null ,we need to set the context to be null
     * if the receiver is not null and already been set to be registed
     * we need to unregist it
     * */
    @Override
    public void onDestroyView() {
        if (context != null) {
            context = null;
        }
        // Unregisters only a registered receiver and clears the flag so onStart registers again
        // for the next view.
        if (receiver != null) {
            if (isRegisted) {
                manager.unregisterReceiver(receiver);
                isRegisted = false;
            }
        }
        if (uploadSwitchview != null) {//停止滚动
            uploadSwitchview.stopRolling();
            uploadSwitchview.destroySwitcher();
        }
        // Only the most recent reward dialog is held, so only that one is cancelled.
        if (alertDialog != null) {//取消提示框
            alertDialog.cancel();
        }
        // Nulls the bound view fields, so it runs after the switcher is stopped; calling unbind a
        // second time throws.
        unbinder.unbind();
        super.onDestroyView();

    }

    /**
     * The login flag comes from SPUtils with false as default, so a missing value sends the user
     * to DialogLoginActivity instead of the sheet.
     */
    @Override
    public void onItemClick(View v) {
        //判断用户是否登录,没有登录则先登录
        if ((boolean) SPUtils.get(getActivity(), "isLogin", false)) {
            bottomSheetDialog.show();
        } else {
            handler.sendEmptyMessage(6);
            startActivity(new Intent(getActivity(), DialogLoginActivity.class));
        }
    }

    /**
     * TakePhoto consumes the camera or gallery result here and then calls takeSuccess, takeFail or
     * takeCancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All three sheet rows share this fragment as listener and are told apart by id in
     * onClickListener.
     */
    private void initDialog() {
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_showimg, null);
        tv_camera = dialogView.findViewById(R.id.bottom_camera);
        tv_cancle = dialogView.findViewById(R.id.bottom_cancle);
        tv_img = dialogView.findViewById(R.id.bottom_img);

        tv_img.setOnSuperTextViewClickListener(this);
        tv_cancle.setOnSuperTextViewClickListener(this);
        tv_camera.setOnSuperTextViewClickListener(this);

        bottomSheetDialog.setContentView(dialogView);
        // The content view's parent exists only after setContentView, so this must come after it.
        mDialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // A peek height equal to the full screen height makes the sheet open at full content
        // height.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // After a swipe hides the sheet, the dialog is dismissed and the state reset to
                // collapsed, so the next show() does not open already hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

        });

    }

    /**
     * The balance is refetched on every resume, e.g. after returning from the login screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (minePresenter == null) {
            minePresenter = new MinePresenter(this);
        }
        minePresenter.getWithdraw();
    }

    /**
     * Display height in pixels.
     */
    private int getWindowHeight() {
        return getActivity().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onClickListener(SuperTextView view) {
        switch (view.getId()) {
            case R.id.bottom_camera:

                // The name is the current millisecond value followed by "biz.png", so each capture
                // gets a new file in the public DCIM folder.
                imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + "biz.png");
                // The camera app receives a content URI for the file from FileProviderUtils
                // instead of a raw file path.
                Uri imageUri = FileProviderUtils.getUriForFile(context, imageFile);
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case R.id.bottom_cancle:
                bottomSheetDialog.dismiss();
                break;
            case R.id.bottom_img:
                getTakePhoto().onPickFromGallery();

                break;
        }
    }

    //当图片成功地从图库中选中或者从摄像头拍摄下来
    //需要将图片进行上传
    @Override
    public void takeSuccess(TResult result) {
        // The sheet may already be closed, so it is dismissed only while showing.
        if (bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }

        UploadService service = new UploadService();
        //compress path is the compress file path
        service.startUpload(context, result.getImage().getCompressPath(), result.getImage().getOriginalPath());
        // Code 0 shows the loading dialog that codes 1 and 2 later resolve.
        handler.sendEmptyMessage(0);

    }


    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick is only logged; no dialog or toast is shown.
        Log.d("Upload", " get fail " + msg);
    }

    @Override
    public void takeCancel() {
        // A cancelled pick shows a toast through code 3.
        Message msg = Message.obtain();
        msg.obj = "取消上传拍照";
        msg.what = 3;
        handler.sendMessage(msg);
        Log.d("Upload", " get cancle ");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending, so the param is kept for
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void showLoading() {

    }

    //解析用户的可提现金额
    @Override
    public void showSuccess(String response) {
        // Expects e.g. {"data":{"withdrawLimit":50}}, which stores 50.0 and posts code 4 to update
        // the label.
        JSONObject object = JSON.parseObject(response);

        int withdrawLimit = object.getJSONObject("data").getInteger("withdrawLimit");
        userWithDraw = withdrawLimit;
        handler.sendEmptyMessage(4);
    }

    @Override
    public void showFail(String msg) {

    }

    /**
     * Kept so onDestroyView can cancel a dialog still on screen.
     */
    private AlertDialog alertDialog;

    /**
     * 展示提示框
     */
    public void showLoginOutTips(String message) {
        // setCancelable(false) leaves the button as the only way to close it.
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle("恭喜您")
                .setMessage(message)
                .setPositiveButton("领取报销金", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    /**
     * Inner class, so it reaches the fragment's handler; each reply is turned into handler codes
     * instead of touching views directly.
     */
    public class UploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.biz.action.UPLOAD_IMAGE")) {
                // A missing state extra defaults to 3, which matches no case and is ignored.
                int state = intent.getIntExtra("state", 3);
                switch (state) {
                    case 0:

                        // Code 1 resolves the loading dialog before the reward dialog, code 5, is
                        // queued.
                        handler.sendEmptyMessage(1);

                        String result = intent.getStringExtra("msg");//返回信息
                        Log.d("Net", " success " + result);
                        JSONObject object = JSON.parseObject(result);
                        if (object.getJSONObject("data") != null) {
                            Message msg = Message.obtain();
                            msg.obj = result;
                            msg.what = 5;
                            handler.sendMessage(msg);
                        }

                        break;
                    case 1:
                        // Failure first marks the loading dialog failed, then toasts the server's
                        // message through code 3.
                        handler.sendEmptyMessage(2);
                        String msg = intent.getStringExtra("msg");
                        Message message = Message.obtain();
                        message.what = 3;
                        message.obj = msg;
                        handler.sendMessage(message);
                        break;

                }
            }
        }
    }
}
