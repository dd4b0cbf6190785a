// Stands in for TakePhoto's PermissionManager: the camera/storage permissions a pick needs.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final int REQUEST = 0x7A03;

    /**
     * TakePhoto's enum also has ONLY_CAMERA_DENIED and ONLY_STORAGE_DENIED. This stub reports any
     * refused permission, or an empty result, as plain DENIED.
     */
    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    /** GRANTED or NOT_NEED lets the call run; else requests the missing permissions and says WAIT. */
    public static TPermissionType checkPermission(TContextWrap wrap, Method method) {
        String[] needed;
        if (method.getName().equals("onPickFromCapture")) {
            needed = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (method.getName().equals("onPickFromGallery")) {
            needed = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            return TPermissionType.NOT_NEED;
        }
        List<String> missing = new ArrayList<>();
        for (String p : needed) {
            if (ContextCompat.checkSelfPermission(wrap.getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        wrap.requestPermissions(missing.toArray(new String[0]), REQUEST);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST) return TPermissionType.NOT_NEED;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    /** GRANTED replays the held call; DENIED reports the failure. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam param,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && param != null) {
            try {
                param.getMethod().invoke(param.getProxy(), param.getArgs());
            } catch (Exception e) {
                listener.takeFail(null, e.toString());
            }
        } else if (type == TPermissionType.DENIED) {
            String msg = "没有获得相机或存储权限";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            listener.takeFail(null, msg);
        }
    }
}
