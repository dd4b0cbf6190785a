/*
 * Sets up the process at launch and handles app updates and crash-log uploads. onCreate registers
 * with the WeChat SDK, initialises LitePal and JPush, stores the instance in app, registers
 * InstallReceiver, and starts a crash monitor whose callback uploads each crash file. When
 * CheckVersionService broadcasts a downloaded APK path, InstallReceiver shows an update dialog on
 * the current activity. The dialog's button calls install, which checks the APK's package name and
 * signatures against this app before launching the system installer. Token, code and isShared are
 * plain stored values with getters and setters.
 */
package com.velnelin.dcp.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.common.CommonDialog;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.utils.crashlog.MCrashCallBack;
import com.velnelin.dcp.utils.crashlog.MCrashMonitor;
import com.velnelin.dcp.utils.crashlog.MFileUtils;
import com.velnelin.dcp.utils.toast.StateToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.litepal.LitePal;

/**
 * Application
 */
public class App extends Application {

    /**
     * Assigned in onCreate and null until the Application has been created.
     */
    public static App app;
    /**
     * IWXAPI 是第三方app和微信通信的openapi接口
     */
    public static IWXAPI iwxapi;
    private String code = " ";
    /**
     * Static, so the instance setter setIsShared and the static getter read and write one value
     * for the whole process.
     */
    public static boolean isShared;

    private InstallReceiver installReceiver;

    /**
     * After onCreate this returns the running Application; before that, each call returns a new
     * App that is not attached to any Context.
     */
    public static App getInstance() {


        if (app == null) {
            return new App();
        }


        return app;
    }

    public String token = "";


    public static boolean isIsShared() {
        return isShared;
    }

    public void setIsShared(boolean isShared) {
        App.isShared = isShared;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        AutoSizeConfig.getInstance().setCustomFragment(true);
        //注册到微信
        registerToWX();
        LitePal.initialize(this);
        JPushInterface.setDebugMode(true);//正式版的时候设置false，关闭调试
        JPushInterface.init(this);
        app = this;
        registeInstallReceiver();

        // Crash callback: the log is uploaded only if the file still exists, and an IOException
        // while reading it is printed and the file kept.
        MCrashMonitor.init(this, true, new MCrashCallBack() {
            @Override
            public void onCrash(File file) {
                try {
                    if (file.exists())
                        uploadCrashLog(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void registerToWX() {

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Listens for the action that CheckVersionService sends once an update APK has downloaded.
     */
    public void registeInstallReceiver() {

        installReceiver = new InstallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.biz.action.VERSION_UPDATE");
        registerReceiver(installReceiver, intentFilter);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void showUpdate(String url, Context context) {

        // Posted to the main looper so the dialog is created and shown on the UI thread, whatever
        // thread calls showUpdate.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommonDialog commonDialog = new CommonDialog(context, 0, 0, false, true);
                commonDialog.setTitleStr("版本更新");
                commonDialog.setTvContent("全民报销全新版本来袭啦！520提现特权活动来袭！\n" +
                        "修复部分已知问题\n" +
                        "更好的用户体验优化\n" +
                        "更加精准的发票识别");
                commonDialog.setBtnRightStr("安装新版本");
                commonDialog.doItListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button passes the downloaded path to install, which runs the
                        // signature check before anything is installed.
                        install(url);
                    }
                });
                if (!commonDialog.isShowing())
                    commonDialog.show();
            }
        });


    }

    // 打开系统安装界面安装指定路径的apk
    public void install(String path) {
        File file = new File(path);
        // Rejects any APK whose package name or signing certificates differ from this app's, such
        // as another package's file at the same path, and shows a failure toast.
        if (!isSignedAsThisApp(file.getAbsolutePath())) {
            StateToast.makeText(AppManager.getAppManager().currentActivity(), "安装失败，请重试", Toast.LENGTH_SHORT, 3);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the Application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //判断是否是AndroidN以及更高的版本
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProviderUtils.getUriForFile(this, file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later, if this app may not install packages, the unknown-sources
                // settings screen is opened; the installer intent is still started right after it.
                if (!getPackageManager().canRequestPackageInstalls()) {
                    startInstallPermissionSettingActivity();
                }
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        try {
            // If no activity can handle the intent, the failure is shown as a toast instead of
            // crashing.
            startActivity(intent);
        } catch (Exception e) {
            StateToast.makeText(AppManager.getAppManager().currentActivity(), "安装失败，请重试", Toast.LENGTH_SHORT, 3);
        }

    }

    /**
     * Returns true only when the archive parses, has at least one signature, carries this app's
     * package name, and its signature array equals the installed one element by element in order.
     * Any exception, such as an unreadable file, gives false.
     */
    private boolean isSignedAsThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the APK path from the "path" extra and shows the update dialog on whatever activity
     * AppManager reports as current.
     */
    public class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String path = intent.getStringExtra("path");
                showUpdate(path, AppManager.getAppManager().currentActivity());
            }
        }
    }

    private void uploadCrashLog(File file) throws IOException {
        // A separate client, without TokenInterceptor and with 10 s timeouts, used only for this
        // upload.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)//设置写的超时时间
                .build();
        String content = MFileUtils.readFile2String(file.getAbsolutePath());
        Map<String, Object> map = new HashMap<>();
        // The whole log text is sent as the "content" field of a JSON body.
        map.put("content", content);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(map));
        Request request = new Request.Builder().url(OkhttpInfo.CRASH_UPLOAD).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            // A failed upload is ignored, and the log file stays on disk.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.d("Net", " >>>>>>Crash " + res);
                // The file is deleted only when JSONUtil.isSuccessful accepts the reply, so logs
                // that fail to upload remain.
                if (JSONUtil.isSuccessful(res)) {
                    file.delete();
                }

            }
        });
    }

}
