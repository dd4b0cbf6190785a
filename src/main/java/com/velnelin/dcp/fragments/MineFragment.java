/*
 * Shows the "mine" profile screen: an avatar and name that follow the login state kept in SPUtils,
 * plus entries that open the wallet, collection, message, settings and personal-info screens.
 * onCreateView binds the views through ButterKnife, then initView wires click handling to this
 * fragment and builds the Glide options that both refresh paths share. onResume and the handler
 * read the same "avatar", "user" and "isLogin" keys to redraw the header. Entries that need a
 * login start the login dialog for a result with INFO_REQUESTCODE, and its return posts message 1
 * so the header refreshes.
 */
package com.velnelin.dcp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velnelin.dcp.R;
import com.velnelin.dcp.activity.CollectionActivity;
import com.velnelin.dcp.activity.DialogLoginActivity;
import com.velnelin.dcp.activity.MessageActivity;
import com.velnelin.dcp.activity.PersonalInfoActivity;
import com.velnelin.dcp.activity.SettingActivity;
import com.velnelin.dcp.activity.WalletActivity;
import com.velnelin.dcp.common.CircleImageView;
import com.velnelin.dcp.common.supertextview.SuperTextView;
import com.velnelin.dcp.utils.App;
import com.velnelin.dcp.utils.SPUtils;

public class MineFragment extends Fragment implements SuperTextView.OnSuperTextViewClickListener {
    @BindView(R.id.mine_wallet)
    SuperTextView mineWallet;
    @BindView(R.id.mine_collection)
    SuperTextView mineCollection;
    @BindView(R.id.mine_message)
    SuperTextView mineMessage;
    @BindView(R.id.mine_setting)
    SuperTextView mineSetting;
    @BindView(R.id.mine_name)
    SuperTextView mineName;
    @BindView(R.id.mine_cv)
    CircleImageView mineCv;

    /**
     * Holds the flag from the latest header refresh; click handling re-reads the stored flag
     * instead of using this field.
     */
    private boolean isLogin = false;
    /**
     * Request code shared by both login launches; onActivityResult reacts only to this value.
     */
    private static final int INFO_REQUESTCODE = 1100;
    /**
     * Context captured in onAttach and returned by getContext; despite the name it can be any
     * Context.
     */
    private Context activity;
    private Unbinder unbinder;
    /**
     * Built in initView and used by every Glide load, so both refresh paths rely on onCreateView
     * having run first.
     */
    private RequestOptions options;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Keeps the Unbinder so onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding because it dereferences the bound SuperTextViews.
        initView();
        return view;
    }

    public void initView() {
        mineCollection.setOnSuperTextViewClickListener(this);
        mineMessage.setOnSuperTextViewClickListener(this);
        mineSetting.setOnSuperTextViewClickListener(this);
        mineWallet.setOnSuperTextViewClickListener(this);
        mineName.setOnSuperTextViewClickListener(this);
        // RESOURCE caches the decoded image on disk, and icon_man shows while a load is pending
        // and also serves as the default avatar.
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.icon_man);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // "user" defaults to "1", and the checks below treat "1" as meaning no stored
                // name.
                String avatar = SPUtils.get(getContext(), "avatar", "").toString();
                String userName = SPUtils.get(getContext(), "user", "1").toString();
                // The cast assumes the stored value is a Boolean; when nothing is stored the
                // default false is used.
                isLogin = (boolean) SPUtils.get(getContext(), "isLogin", false);
                // Example: logged in with avatar "" falls through to the icon_man drawable, so a
                // URL is loaded only when both conditions hold.
                if (isLogin && !avatar.isEmpty()) {
                    Glide.with(getContext()).asBitmap().load(avatar).apply(options).into(mineCv);
                } else {
                    Glide.with(getContext()).asBitmap().load(R.drawable.icon_man).apply(options).into(mineCv);
                }
                if (isLogin && !userName.equals("1")) {
                    mineName.setLeftString(userName);
                }
            }
        }
    };


    @Override
    public void onResume() {
        // Re-read on every resume, so values changed while another screen was in front appear on
        // return.
        String avatar = SPUtils.get(getContext(), "avatar", "").toString();
        String userName = SPUtils.get(getContext(), "user", "1").toString();
        isLogin = (boolean) SPUtils.get(getContext(), "isLogin", false);
        if (isLogin && !avatar.isEmpty()) {
            Glide.with(this).asBitmap().load(avatar).apply(options).into(mineCv);
        } else {
            Glide.with(this).asBitmap().load(R.drawable.icon_man).apply(options).into(mineCv);
        }
        // Example: isLogin true but user still "1" shows "未登录", the same as being logged out.
        if (isLogin && !userName.equals("1")) {
            mineName.setLeftString(userName);
        } else {
            mineName.setLeftString("未登录");
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields; a null token then removes every pending message and
        // callback from the handler.
        unbinder.unbind();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // Falls back to App.getInstance() while no context has been attached.
        if (activity == null) {
            return App.getInstance();
        }
        return activity;
    }

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        // The attached context is reused for intents, SPUtils and Glide.
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so any return from the login dialog triggers a header
        // refresh through message 1.
        if (requestCode == INFO_REQUESTCODE) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onClickListener(SuperTextView superTextView) {
        // Wallet and name need the stored isLogin flag and otherwise open the login dialog for a
        // result; collection, message and setting open directly.
        switch (superTextView.getId()) {
            case R.id.mine_wallet:
                if ((boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    startActivity(new Intent(getContext(), WalletActivity.class));
                } else {
                    startActivityForResult(new Intent(getContext(), DialogLoginActivity.class), INFO_REQUESTCODE);
                }
                break;
            case R.id.mine_collection:
                startActivity(new Intent(getContext(), CollectionActivity.class));
                break;
            case R.id.mine_message:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.mine_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.mine_name:
                if ((boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                } else {
                    startActivityForResult(new Intent(getContext(), DialogLoginActivity.class), INFO_REQUESTCODE);
                }
                break;
        }
    }
}
