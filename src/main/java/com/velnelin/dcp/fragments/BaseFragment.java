/*
 * Base Fragment with a plain layout and helpers for subclasses: it builds a LoadingDialog with its
 * three status texts, and it checks or requests runtime permissions through the support-library
 * compat calls.
 */
package com.velnelin.dcp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velnelin.dcp.R;
import com.velnelin.dcp.utils.loadingdialog.LoadingDialog;

public class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    /**
     * Creates a new dialog on each call and sets the chained texts before returning it; nothing
     * here shows the dialog.
     */
    public LoadingDialog getInstance(Context context, String loading, String success, String failed) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setLoadingText(loading).setSuccessText(success).setFailedText(failed);
        return dialog;
    }


    /**
     * 检查权限
     */
    boolean onPermissionGiven(Context context, String permission) {
        // True only for PERMISSION_GRANTED; a denied permission yields false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     */
    void onRequestPermissions(Activity activity, int requestCode, String... permissions) {
        /*若没有权限，将会弹出一个请求对话框*/
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
