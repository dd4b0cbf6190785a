/*
 * Requests the recommended video list and per-video actions: detail, star and play count. The list
 * is a JSON POST, and the other three are GETs whose id setGetParams appends as a query string.
 * All replies go to one onResponse, which passes raw JSON on code 1 and the msg field otherwise.
 * baseView is used without null checks here, so the view must be non-null.
 */
package com.velnelin.dcp.presenter;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.utils.TokenInterceptor;
import com.velnelin.dcp.view.BaseView;

import java.io.IOException;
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

public class RecommendPresenter implements Callback
{

    private BaseView baseView;
    private OkHttpClient client;
    public RecommendPresenter(BaseView view) {
        baseView=view;
        client=new OkHttpClient.Builder().readTimeout(10000L, TimeUnit.MILLISECONDS).writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }
    /**
     * 获取推荐视频列表，不限分类
     * */
    public void getVideoList(int current,int page){
        // Delegates with null labels; fastjson omits null map values by default, so the body then
        // has no label key.
        getVideoList(current,page,null);
    }
    /**
     * 获取推荐视频列表
     * */
    public void getVideoList(int current,int page,int[] labels){
        baseView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("current", current);
        // The page argument is sent under the key size, so getVideoList(1, 10) posts current 1 and
        // size 10.
        map.put("size", page);
        map.put("label",labels);
        String videoUrl= OkhttpInfo.VIDEOLIST_URL;
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),JSON.toJSONString(map));
        Request request=new Request.Builder()
                .url(videoUrl)
                .post(body)
                .build();
        client.newCall(request).enqueue(this);
    }
    /**
     * 播放视频
     * */
    public void playVideo(int id){
        baseView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id",id);
        String playUrl= OkhttpInfo.VIDEODETAIL_URL;
        // The id goes into the URL; for example, id 42 gives VIDEODETAIL_URL + "?id=42".
        String apiUrl=setGetParams(map,playUrl);
        RequestBody bodyPlay=RequestBody.create(MediaType.parse("application/json"),JSON.toJSONString(map));
        Request request=new Request.Builder()
                .url(apiUrl)
                .get()
                .build();
        client.newCall(request).enqueue(this);
    }
    /**
     * 点赞视频
     * */
    public void starVideo(int id){
        baseView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String url=OkhttpInfo.VIDEOSTAR_URL;
        String apiUrl=setGetParams(map,url);
        Request request=new Request.Builder()
                .url(apiUrl)
                .get()
                .build();
        client.newCall(request).enqueue(this);
    }
    /**
     * 记录视频播放量
     * */
    public void addVideoPlayTimes(int id){
        baseView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String url=OkhttpInfo.VIDEOPLAYS_URL;
        String apiUrl=setGetParams(map,url);
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),JSON.toJSONString(map));
        Request request=new Request.Builder()
                .url(apiUrl)
                .get()
                .build();
        client.newCall(request).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cancellation through cancleRequest also arrives here as a failure.
        baseView.showFail(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        String JsonStr=response.body().string();
        // A missing code, or any value other than 1, reports msg, which is null when the reply has
        // none.
        if(JSON.isValid(JsonStr)){
            if(JSON.parseObject(JsonStr).getInteger("code")!=null && JSON.parseObject(JsonStr).getInteger("code")==1){
                baseView.showSuccess(JsonStr);
            }else {
                baseView.showFail(JSON.parseObject(JsonStr).getString("msg"));
            }
        }else {
            baseView.showFail("数据解析异常");
        }
    }
    /**
     * Appends each entry as key=value&, then drops the last character to trim the trailing
     * ampersand; for example, {id=7} gives url + "?id=7". Values are not URL-encoded. A null map
     * returns the url unchanged, and with an empty map the trim removes the question mark, which
     * also gives back the url.
     */
    private String setGetParams(Map<String, Object> params, String url) {
        if (params != null) {
            StringBuilder sb = new StringBuilder(url);
            sb.append("?");
            for (String key : params.keySet()) {
                sb.append(key)
                        .append("=")
                        .append(params.get(key))
                        .append("&");
            }
            // 去掉末尾多余的分隔符
            url = sb.substring(0, sb.length() - 1);
        }
        return url;
    }
    /**************************************************
     *
     * 取消所有的网络请求
     *
     **************************************************/

    public  void cancleRequest() {
        // Cancels every queued and running call of this presenter's client.
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}
