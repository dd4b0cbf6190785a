/*
 * Checks that starting the application set up its services and that the launcher opens the login
 * screen. The assertions read the state left by application startup: the WeChat API handle, the
 * LitePal database path, a JPush init log line, the default uncaught exception handler and a
 * receiver registered for the version-update action. The launch intent for the package must
 * resolve to LoginActivity, which opens with both input fields visible and the login button
 * disabled.
 */
package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnelin.dcp.activity.LoginActivity;
import com.velnelin.dcp.utils.App;
import com.velnelin.dcp.utils.crashlog.MCrashMonitor;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppTest {

    @Test
    public void appStartsItsServicesAndLoginShows() {
        assertNotNull(App.iwxapi);
        // LitePal must be using the database file named litepal.db in the app's standard database
        // directory.
        assertEquals(app().getDatabasePath("litepal.db").getPath(), LitePal.getDatabase().getPath());
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("init com.velnelin.dcp")));
        // A prefix match on the class name also accepts nested or anonymous classes declared
        // inside MCrashMonitor.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith(MCrashMonitor.class.getName()));
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof App.InstallReceiver
                && r.intentFilter.hasAction("com.biz.action.VERSION_UPDATE")));

        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.login_user).isShown());
        assertTrue(login.findViewById(R.id.login_pass).isShown());
        // Both fields start empty, so the login button has to start disabled.
        assertFalse(login.findViewById(R.id.login_login).isEnabled());
    }
}
