/*
 * Covers the mine tab of MainActivity and the screens reached from it. A guest who taps the wallet
 * or name row is sent to DialogLoginActivity for result; once a login result comes back the name
 * label must refresh, and the same rows then open their screens directly. The personal-info test
 * seeds SharedPreferences with sex, province, city and an avatar file before opening the screen.
 * It then sets a new avatar twice, once from the gallery and once from the camera, and the camera
 * result arrives only after the activity has been recreated. Avatar changes are detected by
 * comparing drawable identity.
 */
package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelin.dcp.activity.CollectionActivity;
import com.velnelin.dcp.activity.DialogLoginActivity;
import com.velnelin.dcp.activity.MainActivity;
import com.velnelin.dcp.activity.MessageActivity;
import com.velnelin.dcp.activity.PersonalInfoActivity;
import com.velnelin.dcp.activity.SettingActivity;
import com.velnelin.dcp.activity.WalletActivity;
import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.utils.SPUtils;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class MineTest extends AppTest {
    /** A 3x2 red PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");

    /**
     * Sets up a fresh MainActivity and switches to the mine tab. SettingsTest reuses text() from
     * this class.
     */
    static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        return main;
    }

    /**
     * Reads a TextView nested inside view; the tests use it for the left and right labels of
     * compound rows.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void opens(Activity from, int row, Class<? extends Activity> screen) {
        from.findViewById(row).performClick();
        // Reads the queue on the application's shadow, so it sees a start from any component, and
        // it takes that entry off the queue.
        assertEquals(screen.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    private static IntentForResult loginAsked(MainActivity main, int row) {
        main.findViewById(row).performClick();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DialogLoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, so any bits packed above them for a request started
        // from a fragment do not affect the match with 1100.
        assertEquals(1100, asked.requestCode & 0xffff);
        return asked;
    }

    @Test
    public void mineAsksAGuestToLogInAndRefreshesOnReturn() throws Exception {
        MainActivity main = mine();
        View name = main.findViewById(R.id.mine_name);
        assertEquals("未登录", text(name, R.id.widget_stv_left));
        // As a guest, the wallet row asks for login too. Its request is left unanswered, and the
        // name row's request is the one that gets answered.
        loginAsked(main, R.id.mine_wallet);
        IntentForResult asked = loginAsked(main, R.id.mine_name);
        // Login state is written before the result is delivered, so the refresh that the result
        // triggers reads the logged-in user.
        loggedIn();
        shadowOf(main).receiveResult(asked.intent, AppInfo.APP_LOGIN_RESULT, null);
        waitFor("name", () -> SPUtils.get(app(), "user", "").equals(text(name, R.id.widget_stv_left)));
        // Now that the user is logged in, each row starts its own screen rather than the login
        // dialog.
        opens(main, R.id.mine_wallet, WalletActivity.class);
        opens(main, R.id.mine_name, PersonalInfoActivity.class);
        opens(main, R.id.mine_setting, SettingActivity.class);
    }

    @Test
    public void collectionAndMessagesShowTheirEmptyScreens() {
        MainActivity main = mine();
        main.findViewById(R.id.mine_collection).performClick();
        CollectionActivity collection = next(CollectionActivity.class);
        main.findViewById(R.id.mine_message).performClick();
        MessageActivity messages = next(MessageActivity.class);
        assertEquals("暂无收藏", text(collection.findViewById(R.id.collection_state), R.id.util_state_title));
        assertEquals("暂无消息", text(messages.findViewById(R.id.message_state), R.id.util_state_title));
    }

    private static File picture(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        // Writes a decodable image, so a stored or picked avatar path leads to a drawable that can
        // be loaded.
        Files.write(file.toPath(), PNG);
        return file;
    }

    @Test
    public void personalInfoShowsTheUserAndPicksANewAvatar() throws Exception {
        loggedIn();
        SPUtils.put(app(), "sex", 2);
        SPUtils.put(app(), "province", "浙江");
        SPUtils.put(app(), "city", "杭州");
        SPUtils.put(app(), "avatar", picture("stored.png").getPath());
        mine().findViewById(R.id.mine_name).performClick();
        ActivityController<PersonalInfoActivity> screen = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        PersonalInfoActivity info = screen.get();
        assertEquals(SPUtils.get(app(), "user", ""), text(info.findViewById(R.id.person_name), R.id.person_name));
        // A stored sex of 2 must show the female label, and the province and city are joined by a
        // space and a dot.
        assertEquals("女", text(info.findViewById(R.id.person_sex), R.id.widget_stv_right));
        assertEquals("浙江 .杭州", text(info.findViewById(R.id.person_address), R.id.widget_stv_right));
        ImageView avatar = info.findViewById(R.id.person_iv);
        waitFor("stored avatar", () -> avatar.getDrawable() != null);
        // Kept by reference, so the later wait can tell a newly loaded drawable from this one.
        Drawable stored = avatar.getDrawable();

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        avatar.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("tapping the avatar opens the picker", picker);
        assertEquals("从图库选择", shadowOf(picker).getItems()[0]);
        // Item 0 of the picker is the gallery and item 1 is the camera; the permission granted
        // just before lets the tap go straight to the picker intent.
        shadowOf(picker).clickOnItem(0);
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The gallery result is a file URI, and the view must end up with a different drawable
        // object.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.png"))));
        waitFor("new avatar", () -> avatar.getDrawable() != null && avatar.getDrawable() != stored);

        // A photo taken while Android recreates the screen still becomes the avatar.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        avatar.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult capture = shadowOf(info).getNextStartedActivityForResult();
        // Writes the PNG to the output URI the app put in the capture intent, as a camera app
        // would.
        try (OutputStream camera = app().getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            camera.write(PNG);
        }
        // recreate() returns a new activity with a new view tree, so the avatar must be read again
        // from the new instance.
        PersonalInfoActivity again = screen.recreate().get();
        ImageView shown = again.findViewById(R.id.person_iv);
        waitFor("stored avatar again", () -> shown.getDrawable() != null);
        Drawable before = shown.getDrawable();
        // No data intent comes back, so the recreated screen has to locate the photo through the
        // output URI it picked before it was recreated.
        shadowOf(again).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        waitFor("the photo", () -> shown.getDrawable() != before);
    }
}
