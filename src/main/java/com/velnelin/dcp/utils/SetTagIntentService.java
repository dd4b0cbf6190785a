/*
 * Sends a tag to the server once the service is started with the tag action. The tag goes in the
 * URL after OkhttpInfo.APP_CHANEL, and the request is a POST with a blank JSON body sent on
 * OkHttp's own threads. A JSON reply with code 1 stores "istaged" = true through SPUtils. A
 * failure, a reply that is not JSON or any other code calls setTag again, and the tries counter
 * stops the loop. The callbacks can run after onHandleIntent has returned.
 */
package com.velnelin.dcp.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnelin.dcp.model.OkhttpInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SetTagIntentService extends IntentService {

    /**
     * Requests sent so far; after three the tag waits for the next start of this service.
     */
    private int tries;

    public SetTagIntentService() {
        super("SetTagIntentService");
    }


    /**
     * An instance method, so callers need an object of this service to use it. It builds the
     * intent and starts the service. The action string must match the one onHandleIntent checks.
     */
    public void startSettings(Context context, String tag) {
        Intent intent = new Intent(context, SetTagIntentService.class);
        intent.setAction("com.biz.service.EXTRA_TAG");
        intent.putExtra("tag", tag);
        context.startService(intent);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or one with another action is ignored.
        if (intent != null && TextUtils.equals("com.biz.service.EXTRA_TAG", intent.getAction())) {
            String tag = intent.getStringExtra("tag");
            setTag(tag);
        }
    }

    public void setTag(String tag) {
        // tries is compared before it is incremented. Calls made while it is 0, 1 and 2 send a
        // request, and any call after that returns at once. The count covers every tag this
        // instance handles.
        if (tries++ >= 3) return;
        OkHttpClient client = new OkHttpClient();

        Map<String, Object> params = new HashMap<>();
        // Underscores become spaces, e.g. "vip_user" becomes "vip user". Only the copy put in
        // params is trimmed; finalTag keeps any outer spaces, and each retry trims it again.
        if (tag.contains("_"))
            tag = tag.replace("_", " ");
        params.put("tag", tag.trim());

        // The body is a single space; the tag travels only in the URL.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), " ");

        final String finalTag = tag;

        // The URL is APP_CHANEL followed by "/" and the tag, built by setGetParams.
        Request request = new Request.Builder()
                .url(setGetParams(params, OkhttpInfo.APP_CHANEL))
                .post(requestBody)
                .build();

        // Retries, up to three requests in all, until the server confirms the tag
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setTag(finalTag);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string.
                String res = response.body().string();
                Log.d("Net", " set tag success " + res);
                if (JSON.isValid(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    // getIntValue gives 0 when "code" is absent, so a reply without it is retried.
                    int code = jsonObject.getIntValue("code");
                    if (code == 1) {
                        SPUtils.put(SetTagIntentService.this, "istaged", true);
                    } else {
                        setTag(finalTag);
                    }
                } else {
                    setTag(finalTag);
                }
            }
        });
    }

    /**
     * Appends "/" and then each map value in iteration order, with no separators. With the single
     * "tag" entry the result is url + "/" + tag. A null map returns url unchanged.
     */
    private String setGetParams(Map<String, Object> params, String url) {
        if (params != null) {
            url += "/";
            for (String key : params.keySet()) {
                url += params.get(key);
            }
            url = url.substring(0, url.length());
        }
        return url;
    }
}
