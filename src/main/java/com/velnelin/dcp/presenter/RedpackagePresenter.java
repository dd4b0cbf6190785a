/*
 * Sends the red-envelope, video-play, share and advert-video requests for one BaseView and turns
 * every reply into a loading, success or failure call on that view. Every public request method
 * except markRedpackageisOver first shows loading. Each then builds a JSON POST body
 * (markVideoCount builds a GET path instead) and enqueues the call with this object as the shared
 * Callback. Because one callback serves every request, onResponse cannot tell which call a reply
 * belongs to, so the view has to work that out from the body. Replies arrive on OkHttp's worker
 * threads, so BaseView receives showSuccess and showFail on those threads.
 */
package com.velnelin.dcp.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.utils.TokenInterceptor;
import com.velnelin.dcp.view.BaseView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 红包相关接口请求
 */
public class RedpackagePresenter implements Callback {


    private BaseView baseView;
    /**
     * One client per presenter, with 10 s read and write timeouts; cancleRequest cancels every
     * call this client has queued or running.
     */
    private OkHttpClient client;

    public RedpackagePresenter(BaseView baseView) {
        this.baseView = baseView;
        client = new OkHttpClient.Builder().readTimeout(10000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .writeTimeout(10000, TimeUnit.MILLISECONDS)//设置写的超时时间
                .addInterceptor(new TokenInterceptor())//设置token
                .build();
    }


    /**
     * 获取红包，请求中 type 固定为 0
     *
     * @param type
     */

    public void getRedPackage(int type) {
        // Loading is shown synchronously before the call is queued, so showLoading reaches the
        // view ahead of this request's own result.
        showBaseViewLoading(0, null);
        Map<String, String> map = new HashMap<>();
        // The type argument is not used here; the body is always {"type":"0"}, with the value sent
        // as a string.
        map.put("type", 0 + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(map));
        Request request = new Request.Builder().url(OkhttpInfo.REDPACKAGE_CREATE).post(body).build();
        client.newCall(request).enqueue(this);
    }

    /**
     * 打开红包
     *
     * @param envelopeId
     */
    public void openRedPackage(String envelopeId) {
        showBaseViewLoading(0, null);
        Map<String, String> map = new HashMap<>();
        map.put("envelopeId", envelopeId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(map));
        Request request = new Request.Builder().url(OkhttpInfo.REDPACKAGE_OPEN).post(body).build();
        client.newCall(request).enqueue(this);
    }


    /**
     * 分享红包
     *
     * @param sn
     */
    public void shareRedPackage(String sn) {
        showBaseViewLoading(0, null);
        Map<String, String> map = new HashMap<>();
        map.put("sn", sn);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(map));
        Request request = new Request.Builder().url(OkhttpInfo.REDPACKAGE_SHARE).post(body).build();
        client.newCall(request).enqueue(this);
    }


    /**
     * 上报视频播放
     * @param id
     */
    public void markVideoCount(int id) {
        showBaseViewLoading(0, null);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Sent as a GET with the id appended as a path segment, e.g. id 42 gives VIDEOPLAYS_URL +
        // "/42".
        Request request = new Request.Builder().url(setGetParams(map, OkhttpInfo.VIDEOPLAYS_URL)).get().build();
        client.newCall(request).enqueue(this);

    }
    /**
     * 发送红包
     *
     * @param greetingId 作为 greetingId 提交
     * @param envelopeId 作为 envelopeId 提交
     */
    public void shareRedpackage(int greetingId, int envelopeId) {
        showBaseViewLoading(0, null);
        Map<String, Object> map = new HashMap<>();
        map.put("greetingId", greetingId);
        map.put("envelopeId", envelopeId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(map));
        Request request = new Request.Builder().url(OkhttpInfo.APP_SHARE_ACTIVE).post(body).build();
        client.newCall(request).enqueue(this);
    }


    /**
     * 请求 predicateSend 接口
     */
    public void markRedpackageisOver() {
        // Unlike the other requests this one shows no loading state, so the view can get
        // showSuccess or showFail with no showLoading before it.
        Request request = new Request.Builder().url(OkhttpInfo.REDPACKAGE_PREDICATE).get().build();
        client.newCall(request).enqueue(this);
    }


    /**
     * 观看广告视频
     *
     * @param greetingId 作为 greetingId 提交
     */
    public void getShareVideo(int greetingId) {
        showBaseViewLoading(0, null);
        Map<String, Object> map = new HashMap<>();
        map.put("greetingId", greetingId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(map));
        Request request = new Request.Builder().url(OkhttpInfo.APP_GET_VIDEO).post(body).build();
        client.newCall(request).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network errors, and calls cancelled through cancleRequest, both land here and reach the
        // view as showFail with the exception message.
        showBaseViewLoading(2, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A response body can be read only once, so it is kept in respons and parsed from that
        // string.
        String respons = response.body().string();
        // Checking validity first sends a non-JSON body, such as an HTML error page, to the fixed
        // message instead of letting parseObject throw.
        if (JSON.isValid(respons)) {
            // code 1 passes the whole raw body to showSuccess and code 10001 passes the whole raw
            // body to showFail. Any other code, or no code, passes only the msg field, which is
            // null when msg is absent.
            if (JSON.parseObject(respons).getInteger("code") != null && JSON.parseObject(respons).getInteger("code") == 1) {
                //返回成功吧数据返回
                showBaseViewLoading(1, respons);
            } else if (JSON.parseObject(respons).getInteger("code") != null && JSON.parseObject(respons).getInteger("code") == 10001) {
                showBaseViewLoading(2, respons);
            } else {
                showBaseViewLoading(2, JSON.parseObject(respons).getString("msg"));
            }

        } else {
            showBaseViewLoading(2, "服务器返回数据异常");
        }
    }


    /**
     * 显示加载状态
     */
    private void showBaseViewLoading(int type, String content) {
        // type 0 shows loading, 1 success and 2 failure; any other value, or a null view, does
        // nothing.
        if (baseView != null) {
            if (type == 1) {
                baseView.showSuccess(content);
            } else if (type == 0) {
                baseView.showLoading();
            } else if (type == 2) {
                baseView.showFail(content);
            }
        }
    }

    //拼接get方法请求路径
    private String setGetParams(Map<String, Object> mapParams, String url) {
        // Appends "/" and then every value with no separator, in HashMap key order, so {id=7} on
        // "u" gives "u/7"; a null map returns url unchanged.
        if (mapParams != null) {
            url = url + "/";
            Set set_params = mapParams.keySet();
            for (Iterator iterator = set_params.iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                url = url + mapParams.get(key);
            }
            url = url.substring(0, url.length());
        }
        Log.d("Net", " url " + url);
        return url;
    }


    /**
     * OkHttp reports each cancelled call through onFailure, so the view gets a showFail for every
     * request cut off here.
     */
    public void cancleRequest() {
        if (client != null)
            client.dispatcher().cancelAll();
    }


}
