package com.velnelin.dcp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velnelin.dcp.bean.AppInfo;
import com.velnelin.dcp.common.NoLeakHandler;
import com.velnelin.dcp.utils.AppManager;
import com.velnelin.dcp.utils.toast.StateToast;

/**
 * Base of every screen: toolbar setup, the activity list and toast/dialog helpers.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Makes the toolbar the action bar, without the default title and with the back arrow.
     */
    public void onToolbarSetting(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Adds a title centred on the toolbar.
     */
    public void onToolbarTitleInCentre(String title, Toolbar toolbar) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.addView(titleView, lp);
    }

    public void addActivity(Activity activity) {
        AppManager.getAppManager().addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        AppManager.getAppManager().removeActivity(activity);
    }

    /**
     * Sends the text to the handler as message what: 3 success, 4 error, 5 info, 6 fail.
     */
    public void showToast(String text, int what, NoLeakHandler handler) {
        Message message = handler.obtainMessage(what, text);
        handler.sendMessage(message);
    }

    /**
     * Shows a short StateToast of the given icon type; may be called from any thread.
     */
    public void showToast(String text, int iconType, Context context) {
        runOnUiThread(() -> StateToast.makeText(context, text, Toast.LENGTH_SHORT, iconType));
    }

    /**
     * Tells the handler's loading dialog the result: 1 success, 2 fail.
     */
    public void showDialogSuccessOrFail(NoLeakHandler handler, boolean success) {
        handler.sendEmptyMessage(success ? AppInfo.APP_DIALOG_SUCCESS : AppInfo.APP_DIALOG_FAIL);
    }
}
