/*
 * Callback that forwards a permission request's code, its permissions and grant results, both
 * arrays non-null.
 */
package com.velnelin.dcp.listeners;

import androidx.annotation.NonNull;

/**
 * 权限回调接口
 */

public interface PermissionCallback {

    void onPermissionRequestResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

}
