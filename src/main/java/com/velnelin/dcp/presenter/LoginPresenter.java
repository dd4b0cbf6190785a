/*
 * Sends account requests as JSON POSTs: password and third-party login, registration, SMS codes,
 * phone binding, password change and reset, and a pending red-envelope count. Each public request
 * method first reports loading, then enqueues with this object as the callback, so all replies
 * share one onResponse. The callback does not say which request a reply answers, so a caller that
 * issues several at once must tell them apart from the returned JSON. State codes 0, 1 and 2 route
 * to showLoading, showSuccess and showFail.
 */
package com.velnelin.dcp.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.utils.TokenInterceptor;
import com.velnelin.dcp.view.BaseView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginPresenter implements Callback {

    private BaseView baseView;
    private OkHttpClient client;

    public LoginPresenter(BaseView view) {
        baseView = view;
        // The shared client attaches the token interceptor and uses 10-second read and write
        // timeouts; every request method except loginWithAPI sends through it.
        client = new OkHttpClient.Builder().readTimeout(10000L, TimeUnit.MILLISECONDS).writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())

                .build();
    }

    /**
     * Builds {account, password, type: "pwd"} and posts it to the login endpoint; the type value
     * selects password login.
     */
    public void login(String username, String password) {
        showBaseViewLoading(0, null);
        Map<String, Object> params = new HashMap<>();
        params.put("account", username);
        params.put("password", password);
        //pwd 密码登录
        params.put("type", "pwd");
        String url = OkhttpInfo.LOGIN_URL;
        String json = JSON.toJSONString(params);
        // With no charset in the media type, OkHttp encodes the JSON string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(this);
    }

    //第三方授权登录
    public void loginWithAPI(String code,String app) {
        // A fresh client without the token interceptor is built on each call and shadows the
        // field, so cancleRequest does not reach this request.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10000L, TimeUnit.MILLISECONDS).writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        showBaseViewLoading(0, null);
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        // Uses the same endpoint as password login; type "third", together with the code and app
        // name, selects the third-party path.
        params.put("type", "third");
        params.put("app",app);
        String json = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        String url = OkhttpInfo.LOGIN_URL;
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(this);
    }

    public void registe(String phone, String password, String code,String outid) {
        showBaseViewLoading(0, null);
        Log.d("Regist","outid "+outid);

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        params.put("outId",outid);

        String url = OkhttpInfo.REGISTE_URL;
        String json = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(this);
    }

    public void getSMS(String phone) {
        Log.d("Net"," getSMS "+phone);
        showBaseViewLoading(0, null);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        String url = OkhttpInfo.SMS_URL;
        String json = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(this);
    }

    public void bindPhoneNumber(String phone, String code,String outId) {
        showBaseViewLoading(0, null);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("outId", outId);
        String url = OkhttpInfo.BINDPHONE_URL;
        String json = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(this);
    }

    /**
     * Posts only oldPwd and newPwd to RESETPASSWORD_URL; the body carries no account or phone.
     */
    public void resetPassword(String oldpwd, String newpwd) {
        showBaseViewLoading(0, null);
        Map<String, Object> params = new HashMap<>();
        params.put("oldPwd", oldpwd);
        params.put("newPwd", newpwd);
        String url = OkhttpInfo.RESETPASSWORD_URL;
        String json = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(this);
    }

    /**
     * Posts phone, new password, SMS code and outId to UPDATEPASSWORD_URL, whose path is resetPwd.
     * resetPassword uses RESETPASSWORD_URL, whose path is updatePwd.
     */
    public void findPassword(String phone, String newpwd, String code,String outid) {
        Log.d("Net"," pamaras "+phone+outid);
        showBaseViewLoading(0, null);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("newPwd", newpwd);
        params.put("code", code);
        params.put("outId", outid);
        String url = OkhttpInfo.UPDATEPASSWORD_URL;
        String json = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(this);
    }
    //查询红包待接收数量
    public void toBeReceived(){
        showBaseViewLoading(0,null);
        String url = OkhttpInfo.APP_RECEIVED_RED;
        // Posts a zero-length body with a JSON media type; no parameters are sent.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),"");
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(this);
    }



    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("Net", " fail " + e.getMessage());
        // Network errors, timeouts and cancellations all land here and are reported as failure
        // with the exception message.
        showBaseViewLoading(2, e.getMessage());

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String JsonStr = response.body().string();
        // Success needs HTTP 200, valid JSON and code 1. For example, a 200 reply
        // {"code":0,"msg":"..."} shows that msg as a failure, and invalid JSON or any other status
        // shows a fixed error text.
        if (JSON.isValid(JsonStr) && response.code() == HttpURLConnection.HTTP_OK) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (jsonObject.getInteger("code") == 1) {
                showBaseViewLoading(1, JsonStr);
            } else {
                showBaseViewLoading(2, jsonObject.getString("msg"));
            }
        } else {
            baseView.showFail("请求数据错误");
        }
    }

    // state: 0 加载中, 1 成功, 2 失败
    private void showBaseViewLoading(int state, String content) {
        // Any state other than 0, 1 or 2 is only logged, and a null baseView also leaves nothing
        // but the log line.
        Log.d("Net", " show " + state + " content " + content);
        if (baseView != null) {
            if (state == 1) {
                baseView.showSuccess(content);
            } else if (state == 0) {
                baseView.showLoading();
            } else if (state == 2) {
                baseView.showFail(content);
            }
        }
    }

    /**
     * Cancels queued and running calls on the shared client only.
     */
    public void cancleRequest() {
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}
