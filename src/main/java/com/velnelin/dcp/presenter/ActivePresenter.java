/*
 * Fetches the greeting list for a view: getGreet enqueues a GET on a client that adds the token
 * interceptor, with this object as the callback. Replies are judged on OkHttp's worker thread and
 * reported through the view's success or failure methods, and the success path passes the raw JSON
 * text.
 */
package com.velnelin.dcp.presenter;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.bean.GreetingInfo;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.utils.TokenInterceptor;
import com.velnelin.dcp.view.BaseView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ActivePresenter implements Callback {

    private BaseView baseView;
    private OkHttpClient client;

    public ActivePresenter(BaseView view) {
        baseView = view;
        // Ten-second read and write timeouts; the interceptor runs on every call this client
        // makes.
        client = new OkHttpClient.Builder().readTimeout(10000L, TimeUnit.MILLISECONDS).writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    public void getGreet() {
        String url = OkhttpInfo.APP_GREETINGS;
        Request request = new Request.Builder()
                .url(url).get()
                .build();
        client.newCall(request).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (baseView != null) {
            baseView.showFail(e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Success needs valid JSON with code 1 and non-null data. Valid JSON that fails this check
        // reports the server's msg, and invalid JSON reports a fixed parse-error text.
        String JsonStr = response.body().string();
        if (JSON.isValid(JsonStr)) {
            GreetingInfo info = JSON.parseObject(JsonStr, GreetingInfo.class);
            if (info.getCode() == 1 && info.getData() != null) {
                if (baseView != null) {
                    baseView.showSuccess(JsonStr);
                }
            } else {
                if (baseView != null) {
                    baseView.showFail(info.getMsg());
                }
            }
        } else {
            if (baseView != null) {
                baseView.showFail("数据解析异常");
            }
        }
    }

    /**
     * Cancels every queued and running call of this client; cancelled calls then arrive at
     * onFailure.
     */
    public void cancleRequest() {
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}
