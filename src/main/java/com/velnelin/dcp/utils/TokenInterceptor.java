/*
 * An OkHttp interceptor that sets the Planet-Access-Token header to the token of the App behind
 * the current activity. It also sets Content-Type to multipart/form-data on every request passing
 * through it.
 */
package com.velnelin.dcp.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    String newToken = "";

    /**
     * Adds the current user's token to every request.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request(); //当前请求request

        // With no current activity the header is still sent, with an empty value.
        if (AppManager.getAppManager().currentActivity() != null) {
            newToken = ((App) AppManager.getAppManager().currentActivity().getApplication()).getToken();
        } else {
            newToken = "";
        }

        Log.d("Net", "token set");
        // header replaces any existing value under the same name rather than adding a second one.
        return chain.proceed(request.newBuilder().header("Planet-Access-Token", newToken).header("Content-Type", "multipart/form-data").build());
    }


}
