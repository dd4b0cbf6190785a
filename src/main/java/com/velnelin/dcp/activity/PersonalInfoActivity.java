/*
 * Shows the stored profile (name, avatar, sex, address) read through SPUtils and lets the user
 * pick a new avatar from the gallery or the camera with the TakePhoto library. getTakePhoto
 * creates TakePhoto lazily and binds it through TakePhotoInvocationHandler, so picks first pass
 * through invoke for a permission check. The activity forwards onCreate, onSaveInstanceState,
 * onActivityResult and permission results to the library. A successful pick arrives in
 * takeSuccess, which loads the first image into the avatar view.
 */
package com.velnelin.dcp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velnelin.dcp.R;
import com.velnelin.dcp.common.CircleImageView;
import com.velnelin.dcp.common.supertextview.SuperTextView;
import com.velnelin.dcp.utils.FileProviderUtils;
import com.velnelin.dcp.utils.SPUtils;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class PersonalInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * This is created on the first getTakePhoto call. onCreate makes that call before anything
     * else, so showImageSelector can use the field directly.
     */
    private TakePhoto takePhoto;
    /**
     * This holds a pick that is waiting on a runtime permission, so onRequestPermissionsResult can
     * resume it.
     */
    private InvokeParam invokeParam;
    /**
     * This is where camera captures are written. The file name is fixed when the screen opens, so
     * repeated captures in one visit reuse the same file.
     */
    private File imageFile;
    @BindView(R.id.person_toolbar)
    Toolbar personToolbar;
    @BindView(R.id.person_sex)
    SuperTextView personSex;
    @BindView(R.id.person_address)
    SuperTextView personAddress;
    @BindView(R.id.person_hobby)
    SuperTextView personHobby;
    @BindView(R.id.person_iv)
    CircleImageView personIv;
    @BindView(R.id.person_name)
    AppCompatTextView personName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own state from the bundle here, and this call also creates
        // takePhoto before any picker can open.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        initView();
        addActivity(this);
    }

    private void initView() {
        onToolbarSetting(personToolbar);
        // The hobby row always shows this fixed prompt; nothing is read from storage for it.
        personHobby.setRightString("请填写爱好兴趣");
        imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + "biz.png");
        personToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        personIv.setOnClickListener(v -> showImageSelector());
        getPersonInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw grant result is mapped to a permission type, then the library resumes or drops
        // the saved invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(PersonalInfoActivity.this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending, so the param is kept for replay once the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.d("Person", " 头像 " + result.getImage().getOriginalPath());
        // Only the first entry of the result list is displayed, so with several picks the rest are
        // ignored.
        Glide.with(this).load(new File(result.getImages().get(0).getOriginalPath())).into(personIv);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getPersonInfo() {
        // When a key is missing, name defaults to "1", the avatar, province and city default to a
        // single space, and sex defaults to 0. Each cast assumes the key was stored with the same
        // type as its default.
        String name = (String) SPUtils.get(this, "user", "1");
        String url = (String) SPUtils.get(this, "avatar", " ");
        int sex = (int) SPUtils.get(this, "sex", 0);
        String province = (String) SPUtils.get(this, "province", " ");
        String city = (String) SPUtils.get(this, "city", " ");
        personName.setText(name);
        Glide.with(this).asBitmap().load(url).into(personIv);
        // Sex 0 shows the not-filled label, 1 shows male, and any other value shows female.
        personSex.setRightString(sex == 0 ? "未填写" : sex == 1 ? "男" : "女");
        // Trimming makes the single-space default count as empty. For example, province "A" with
        // city "B" gives "A .B", and province "A" with city " " gives "A". An empty province
        // yields city as is, even a lone space.
        if (!province.trim().isEmpty()) {
            if (!city.trim().isEmpty()) {
                province = province + " ." + city;
            }
        } else province = city;
        personAddress.setRightString(province);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through TakePhotoInvocationHandler makes the library call invoke for a
            // permission check before a pick runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    public void showImageSelector() {

        new AlertDialog.Builder(this).setTitle("选择头像").setItems(new String[]{"从图库选择", "打开相机"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the gallery. Item 1 opens the camera, writing to imageFile through
                // a URI from FileProviderUtils.
                switch (which) {
                    case 0:
                        takePhoto.onPickFromGallery();
                        break;
                    case 1:
                        takePhoto.onPickFromCapture(FileProviderUtils.getUriForFile(PersonalInfoActivity.this, imageFile));
                        break;

                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setCancelable(false).create().show();
    }

    @Override
    protected void onDestroy() {
        removeActivity(this);
        super.onDestroy();
    }
}
