/*
 * Covers background work: the version check and APK download, crash log upload, and JPush
 * registration tagging. Services are found through the application's started-service queue and run
 * in place with Robolectric's intent-service controller. For failure cases, whileServerDown hands
 * each lambda a port, and the lambda listens on that port on loopback with a plain ServerSocket
 * that accepts connections and then closes them without answering. The tests then check what the
 * app keeps: a crash file that was not uploaded, and a tag flag still false after three attempts.
 * Dialogs are found by their title text among all dialogs shown.
 */
package com.velnelin.dcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.activity.MainActivity;
import com.velnelin.dcp.utils.CheckVersionService;
import com.velnelin.dcp.utils.SPUtils;
import com.velnelin.dcp.utils.SetTagIntentService;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class SystemTest extends AppTest {

    /**
     * Returns the first shown dialog whose title view has exactly this text, or null; dialogs
     * without that view are skipped.
     */
    private static Dialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.widget_dialog_title);
            if (t != null && title.equals(t.getText().toString())) return d;
        }
        return null;
    }

    @Test
    public void updateIsDownloadedOfferedAndAForeignFileRefused() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Setting up MainActivity is expected to start the version check first, so the next
        // started service must be CheckVersionService.
        Intent check = shadowOf(app()).getNextStartedService();
        assertEquals(CheckVersionService.class.getName(), check.getComponent().getClassName());
        // handleIntent runs the check on the test thread, and the dialog appears once the download
        // it starts has finished.
        Robolectric.buildIntentService(CheckVersionService.class, check).create().handleIntent();
        waitFor("update dialog", () -> dialog("版本更新") != null);
        String url = call("user/update", JSON.parseObject("{}").fluentPut("version", 1), "").getJSONObject("data").getString("url");
        // The server's update URL is fetched a second time directly, to get the bytes the saved
        // APK must equal.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "qmbx_release1.0.apk");
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        dialog("版本更新").findViewById(R.id.widget_dialog_right).performClick();
        waitForToast("安装失败，请重试");
        // A refused install starts no installer activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private static File crash(String message) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(message));
        // Returns the directory the crash monitor writes logs into, under the app's files
        // directory.
        return new File(app().getFilesDir(), "crash");
    }

    @Test
    public void crashLogIsUploadedAndDeleted() {
        String boom = "boom " + UUID.randomUUID();
        File logs = crash(boom);
        waitFor("log uploaded", () -> server.crashLogs().stream().anyMatch(l -> l.contains("IllegalStateException: " + boom)));
        // Upload is followed by deletion, so the directory ends up empty.
        waitFor("log deleted", () -> logs.list().length == 0);
    }

    @Test
    public void crashLogIsKeptWhenTheUploadFails() throws Exception {
        String boom = "boom " + UUID.randomUUID();
        File logs = whileServerDown(port -> {
            // A backlog of 1 is enough for the single upload attempt, and the 30-second timeout
            // stops accept from blocking forever if none comes.
            try (ServerSocket down = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
                down.setSoTimeout(30000);
                File crashed = crash(boom);
                // The upload connection is taken and closed at once, so the upload fails and the
                // log has to stay.
                down.accept().close();
                return crashed;
            }
        });
        File[] kept = logs.listFiles();
        assertEquals(1, kept.length);
        // The one kept file must still hold this run's unique message.
        assertTrue(new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.UTF_8).contains(boom));
    }

    private static void push(String action, String regId) {
        app().sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, regId)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "hello"));
        // Idling the main looper runs the receiver before the caller checks what it started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushRegistrationSendsTheTag() throws Exception {
        String regId = "reg" + System.nanoTime();
        push(JPushInterface.ACTION_REGISTRATION_ID, regId);
        Intent tag = shadowOf(app()).getNextStartedService();
        assertEquals(SetTagIntentService.class.getName(), tag.getComponent().getClassName());
        int tries = whileServerDown(port -> {
            int sent = 0;
            try (ServerSocket down = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
                // Here the timeout is 3 seconds: once the service stops retrying, accept times out
                // and ends the loop through the catch below.
                down.setSoTimeout(3000);
                Robolectric.buildIntentService(SetTagIntentService.class, tag).create().handleIntent();
                while (sent < 50) {
                    try (Socket call = down.accept()) { // takes the request, hangs up without an answer
                        byte[] request = new byte[8192];
                        // One read of up to 8192 bytes is taken as the request line and headers;
                        // only requests to this registration's tag path are counted.
                        int n = call.getInputStream().read(request);
                        if (n > 0 && new String(request, 0, n).contains("/free/tag/" + regId)) sent++;
                    }
                }
            } catch (SocketTimeoutException e) {
                // the service has given up
            }
            return sent;
        });
        // Three attempts are expected against a server that never answers, and the flag stays
        // false because none of them succeeded.
        assertEquals(3, tries);
        assertEquals(false, SPUtils.get(app(), "istaged", false));
        // A second run with the server back up must store the tag and set the flag.
        Robolectric.buildIntentService(SetTagIntentService.class, tag).create().handleIntent();
        waitFor("tag stored", () -> server.tags().contains(regId) && (boolean) SPUtils.get(app(), "istaged", false));
    }

    @Test
    public void otherPushActionsAndATaggedDeviceStartNothing() {
        String[] actions = {JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.ACTION_RICHPUSH_CALLBACK, JPushInterface.ACTION_CONNECTION_CHANGE};
        for (String action : actions) push(action, "reg1");
        SPUtils.put(app(), "istaged", true);
        push(JPushInterface.ACTION_REGISTRATION_ID, "reg2");
        assertNull(shadowOf(app()).getNextStartedService());
        // Six broadcasts are sent, five other actions plus one registration, and each of them must
        // log onReceive even though none starts a service.
        assertEquals(actions.length + 1, ShadowLog.getLogsForTag("Net").stream().filter(l -> l.msg.startsWith("[MyReceiver] onReceive")).count());
    }
}
