/*
 * Tests the receipt upload tab of MainActivity, from choosing a ticket kind to the server's reward
 * or refusal. The helpers open the tab with the code extra, tap the first ticket kind, pick the
 * gallery row in the bottom sheet and then return a photo as the picker result. The UploadService
 * that the picker result starts is then run in place. A logged-in user first earns a balance by
 * opening two video red packets through direct API calls, then uploads a receipt once for a reward
 * dialog and again for a duplicate toast. A guest is first sent to the login dialog, and
 * cancelling the picker shows a toast.
 */
package com.velnelin.dcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnelin.dcp.activity.DialogLoginActivity;
import com.velnelin.dcp.activity.MainActivity;
import com.velnelin.dcp.utils.UploadService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class UploadTest extends AppTest {

    private static ActivityController<MainActivity> openUploadTab() {
        // The code extra set to 1 is what the tests rely on to open MainActivity showing the
        // upload views.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("code", "1")).setup();
    }

    private static MainActivity uploadTab() {
        return openUploadTab().get();
    }

    private static void tapTicketKind(MainActivity main) {
        RecyclerView kinds = main.findViewById(R.id.upload_ryv);
        // The kinds list fills after a load, so the wait must pass before there is a child to tap.
        waitFor("the ticket kinds", () -> kinds.getChildCount() > 0);
        kinds.getChildAt(0).performClick();
    }

    /** Taps a ticket kind, then the sheet's gallery row; returns the picker the app started. */
    private static Intent gallery(MainActivity main) {
        tapTicketKind(main);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        // Both permissions are granted before the gallery row is tapped, so the tap goes straight
        // to the picker without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        sheet.findViewById(R.id.bottom_img).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        return pick;
    }

    /** Returns the photo to the picker's caller and runs the UploadService that it starts. */
    private static void pick(MainActivity main, Intent picker, File photo) {
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent service;
        // Skips other services started along the way; if no UploadService was started, the queue
        // returns null and the loop fails with a NullPointerException.
        do service = shadowOf(app()).getNextStartedService();
        while (!service.getComponent().getClassName().equals(UploadService.class.getName()));
        Robolectric.buildIntentService(UploadService.class, service).handleIntent();
    }

    @Test
    public void aUsersReceiptIsUploadedAndRewarded() throws IOException {
        String token = loggedIn();
        for (int id : new int[]{7, 16}) { // 0.8 + 0.9 yuan from two videos' red packets
            // Each play response carries a red-packet record number, and opening that envelope
            // credits the user's balance.
            String sn = call("video/play/" + id, "{}", token).getJSONObject("data").getJSONObject("envelopeOrder").getString("recordSn");
            call("envelope/open", JSON.parseObject("{}").fluentPut("envelopeId", sn), token);
        }
        synchronized (server) { // the server answers once the tab is gone
            openUploadTab().pause().stop().destroy();
        }
        // A fresh tab is opened after the first one is torn down, and its balance line must show
        // the credited amount.
        MainActivity main = uploadTab();
        TextView balance = main.findViewById(R.id.upload_withdraw);
        waitFor("the balance line", () -> "可提现余额：1.0".equals(balance.getText().toString()));

        File photo = new File(app().getFilesDir(), "receipt.png");
        // The file is written under the app's files directory and then returned through the picker
        // as a file URI.
        Files.write(photo.toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", Base64.DEFAULT));
        pick(main, gallery(main), photo);
        waitFor("the reward", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing() && "恭喜您上传消费凭证成功\n获得2.0元报销金"
                    .equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        });
        // The same bytes uploaded again must be refused as already uploaded.
        pick(main, gallery(main), photo);
        waitForToast("该凭证已上传过，请勿重复上传");
    }

    @Test
    public void aGuestIsAskedToLogInAndCancellingThePickShowsAToast() throws IOException {
        MainActivity main = uploadTab();
        tapTicketKind(main);
        // As a guest, tapping a ticket kind opens the login dialog instead of the bottom sheet.
        next(DialogLoginActivity.class);
        loggedIn();
        // After logging in, the picker that gallery() started is answered with a cancel and no
        // data.
        shadowOf(main).receiveResult(gallery(main), Activity.RESULT_CANCELED, null);
        waitForToast("取消上传拍照");
    }
}
