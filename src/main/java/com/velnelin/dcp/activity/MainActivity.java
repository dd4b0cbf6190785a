/*
 * The fragment manager's tag lookup is the only record of which tab fragments exist; current
 * mirrors the selected index so it can be saved across recreation. A first start also launches the
 * version-check service and takes the tab from the intent, while a restore reads the saved index
 * instead.
 */
package com.velnelin.dcp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnelin.dcp.R;
import com.velnelin.dcp.fragments.MineFragment;
import com.velnelin.dcp.fragments.RecommendFragment;
import com.velnelin.dcp.fragments.UploadFragment;
import com.velnelin.dcp.utils.CheckVersionService;

/**
 * Home after login: tabs home, upload and mine. Each tab's fragment is added on its first visit
 * and then only shown or hidden, so it keeps its state. The "code" string extra is the tab index.
 * Results of a fragment's startActivityForResult reach it through FragmentActivity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i of TAGS, of tabs and of newTab all name the same tab, so the three must stay in the
     * same order.
     */
    private static final String[] TAGS = {"home", "upload", "mine"};
    private TextView[] tabs;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addActivity(this);
        tabs = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_upload), findViewById(R.id.main_tab_mine)};
        for (TextView tab : tabs) tab.setOnClickListener(this);
        // This runs only on a fresh start. After recreation the fragment manager has already
        // restored the fragments, and the service is not started a second time.
        if (savedInstanceState == null) {
            startService(new Intent(this, CheckVersionService.class));
            String code = getIntent().getStringExtra("code");
            // A missing extra gives tab 0. A non-numeric extra makes Integer.parseInt throw.
            selectTab(code == null ? 0 : Integer.parseInt(code));
        } else {
            selectTab(savedInstanceState.getInt("tab"));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Views are compared by identity against the three tab views; a click on any other
            // view selects nothing.
            if (tabs[i] == v) selectTab(i);
        }
    }

    private void selectTab(int index) {
        current = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment f = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                // Example: the first tap on upload adds a new UploadFragment under the tag
                // "upload". A later tap finds that tag and only shows the existing fragment.
                if (f == null) ft.add(R.id.main_container, newTab(i), TAGS[i]);
                else ft.show(f);
            } else if (f != null) {
                ft.hide(f);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.black));
        }
        // commitNow applies the transaction at once, so the next selectTab's findFragmentByTag
        // already sees a fragment that was just added.
        ft.commitNow();
    }

    private Fragment newTab(int index) {
        if (index == 1) return new UploadFragment();
        if (index == 2) return new MineFragment();
        // Any index other than 1 or 2, including 0, gives the home fragment.
        return new RecommendFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    @Override
    protected void onDestroy() {
        removeActivity(this);
        super.onDestroy();
    }
}
