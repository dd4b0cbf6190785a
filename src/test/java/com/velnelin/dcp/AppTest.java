package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnelin.dcp.utils.App;
import com.velnelin.dcp.utils.AppManager;
import com.velnelin.dcp.utils.SPUtils;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import planet.PlanetServer;

/**
 * Base of the tests: one server replacement per JVM, the app pointed at it, and the Android parts
 * that a test plays (the next activity from its intent, waiting for OkHttp's answers).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PlanetServer server;
    private static int phones;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = PlanetServer.start(0);
            System.setProperty("planet.base.url", server.baseUrl());
        }
    }

    @Before
    public void forgetActivities() {
        AppManager manager = AppManager.getAppManager();
        while (manager.currentActivity() != null) manager.removeActivity(manager.currentActivity());
    }

    /** What a test does while the server is down; port is the server's, free for a stand-in. */
    protected interface ServerDown<T> {
        T run(int port) throws Exception;
    }

    /** Stops the server, runs the body, then starts the server again on the same port. */
    protected static <T> T whileServerDown(ServerDown<T> body) throws Exception {
        int port = server.port();
        server.stop();
        try {
            return body.run(port);
        } finally {
            server = PlanetServer.start(port);
        }
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, while OkHttp's threads answer. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Builds the activity that the app started last, as Android would, checking its class. */
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static JSONObject call(String endpoint, Object body, String token) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + endpoint).header("Planet-Access-Token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body))).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** A new phone number, registered through the server with the given password. */
    protected static String registered(String password) throws IOException {
        String phone = String.format("1390000%04d", ++phones);
        String outId = call("user/sms", JSON.parseObject("{}").fluentPut("phone", phone), "").getString("data");
        call("user/registration", JSON.parseObject("{}").fluentPut("phone", phone).fluentPut("password", password)
                .fluentPut("code", server.smsCode(phone)).fluentPut("outId", outId), "");
        return phone;
    }

    /** Logs a new user in through the server and stores the session as the app's login does. */
    protected static String loggedIn() throws IOException {
        String phone = registered("secret1");
        JSONObject data = call("user/login", JSON.parseObject("{}").fluentPut("account", phone)
                .fluentPut("password", "secret1").fluentPut("type", "pwd"), "").getJSONObject("data");
        String token = data.getString("planetAccessToken");
        app().setToken(token);
        SPUtils.put(app(), "isLogin", true);
        SPUtils.put(app(), "token", token);
        SPUtils.put(app(), "user", data.getJSONObject("userInfo").getString("nick"));
        return token;
    }
}
