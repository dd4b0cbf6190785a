/*
 * Handles wallet, bill list, withdrawal, feedback and ticket upload requests. Each request method
 * shows loading on the view, then enqueues on one client with this object as the callback. Every
 * reply therefore passes through the same onResponse, which reports success only when the JSON
 * code is 1. The ticket upload is a multipart form carrying the image and the file's creation
 * time, read from the file system.
 */
package com.velnelin.dcp.presenter;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.utils.TokenInterceptor;
import com.velnelin.dcp.view.BaseView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MinePresenter implements Callback {

    private BaseView baseView;
    private OkHttpClient client;

    public MinePresenter(BaseView view) {
        baseView = view;
        // client is still null when the constructor runs, so this branch is always taken. The
        // 60-second read and write timeouts allow uploads more time than the 10 seconds used by
        // the other presenters.
        if (client == null) {
            client = new OkHttpClient.Builder().readTimeout(60000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
        }
    }
    /**
     * 上传凭证
     *
     * */
    public void uploadTicket(File file){
        if(baseView!=null){
            baseView.showLoading();
        }
        // The part is labelled image/png whatever the file's actual format.
        MediaType MEDIA_TYPE = MediaType.parse("image/png");
        // The file is read when the call is sent, not here, so a file removed before then surfaces
        // in onFailure.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE, file);
        try {
            //获取文件创建时间
            String takePhotoTime=getCreateTime(file.getCanonicalPath());
            Log.d("Net"," time "+takePhotoTime);
            RequestBody requestBody=new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file",file.getName(),fileBody)
                    .addFormDataPart("createTime",takePhotoTime)
                    .build();
            String url= OkhttpInfo.UPLOADTICKET_URL;
            Request request=new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            client.newCall(request).enqueue(this);
        } catch (Exception e) {
            e.printStackTrace();
            if (baseView != null) {
                baseView.showFail(e.getMessage());
            }
        }
    }

    //获取钱包金额
    public void getWalletInfo() {
        if(baseView!=null){
            baseView.showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        // An empty map serialises to {}, so the wallet request carries an empty JSON object.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),JSON.toJSONString(map));
        String walletUrl= OkhttpInfo.APP_WALLET;
        Request walletRequest=new Request.Builder()
                .url(walletUrl)
                .post(body)
                .build();
        client.newCall(walletRequest).enqueue(this);
    }
    //获取账单列表
    public void getBill(int current,int size){
        if(baseView!=null){
            baseView.showLoading();
        }
        Map<String,Object> params=new HashMap<>();
        // Both values are sent as JSON numbers; for example, getBill(1, 20) posts current 1 and
        // size 20, in HashMap key order.
        params.put("current",current);
        params.put("size",size);
        String billUrl=OkhttpInfo.APP_BILL;
        RequestBody bodyBill=RequestBody.create(MediaType.parse("application/json"),JSON.toJSONString(params));
        Request requestBill=new Request.Builder()
                .url(billUrl)
                .post(bodyBill)
                .build();
        client.newCall(requestBill).enqueue(this);
    }
    //用户申请提现
    public void userWithDraw(double amount,String type){
        if(baseView!=null){
            baseView.showLoading();
        }
        Map<String,Object> params=new HashMap<>();
        // The amount is sent as a JSON number, and the type argument is sent under the key app.
        params.put("amount",amount);
        params.put("app",type);
        String WithdrawUrl=OkhttpInfo.APP_WITHDRAW;
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),JSON.toJSONString(params));
        Request request=new Request.Builder()
                .url(WithdrawUrl)
                .post(body)
                .build();
        client.newCall(request).enqueue(this);
    }
    //获取提现数据基本数据
    public void getWithdraw(){
        if(baseView!=null){
            baseView.showLoading();
        }
        // Posts a zero-length body, whereas getWalletInfo sends {}.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),"");
        String Url=OkhttpInfo.APP_GET_WITHDRAW;
        Request request=new Request.Builder()
                .url(Url)
                .post(body)
                .build();
        client.newCall(request).enqueue(this);
    }
    //反馈建议
    public void addFeedBack(String text){
        if(baseView!=null){
            baseView.showLoading();
        }
        Map<String,Object> params=new HashMap<>();
        params.put("content",text);
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),JSON.toJSONString(params));
        String Url=OkhttpInfo.USER_FEED_BACK;
        Request request=new Request.Builder()
                .url(Url)
                .post(body)
                .build();
        client.newCall(request).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("Net"," upload fail "+e.getMessage());
        if (baseView != null) {
            baseView.showFail(e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Invalid JSON shows a fixed error text. Valid JSON with a missing code, or any code other
        // than 1, passes the whole raw JSON to showFail rather than a msg field.
        String JsonStr = response.body().string();
        Log.d("Net"," response "+JsonStr);
        if (JSON.isValid(JsonStr)) {
            if(JSON.parseObject(JsonStr).getInteger("code")!=null && JSON.parseObject(JsonStr).getInteger("code")==1){
                if (baseView != null) {
                    baseView.showSuccess(JsonStr);
                }
            }else {
                if(baseView!=null){
                    baseView.showFail(JsonStr);
                }
            }
        } else {
            if(baseView!=null){
                baseView.showFail("数据错误");
            }
        }
    }
    //获取文件创建时间，读取失败时返回1970-01-01
    @TargetApi(Build.VERSION_CODES.O)
    private static String getCreateTime(String filePath) {
        // Reads the creation time without following symbolic links and formats it in the default
        // time zone with colons between date fields, the EXIF timestamp layout. Files and Paths
        // need Android API 26; TargetApi only suppresses the lint check.
        Path path = Paths.get(filePath);
        SimpleDateFormat formatC = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        BasicFileAttributeView basicView = Files.getFileAttributeView(path, BasicFileAttributeView.class, LinkOption.NOFOLLOW_LINKS );
        BasicFileAttributes attr;
        try {
            attr = basicView.readAttributes();
            String createTime = formatC.format(new Date(attr.creationTime()
                    .toMillis()));
            return createTime;
        } catch (Exception e) {
            e.printStackTrace();
            // cal.set leaves the milliseconds as they are, but the format pattern drops them.
            Calendar cal = Calendar.getInstance();
            cal.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
            return formatC.format(cal.getTime());
        }
    }

    /**************************************************
     *
     * 取消所有的网络请求
     *
     **************************************************/
    public  void cancleRequest() {
        // Cancels all calls on this client, including an upload in progress.
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}
