/*
 * Shows a fixed policy screen: it inflates the layout, binds the toolbar, registers the activity
 * with addActivity and closes on the toolbar's navigation tap. The class adds no other behaviour.
 */
package com.velnelin.dcp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;

public class PolicyActivity extends BaseActivity {

    @BindView(R.id.policy_toolbar)
    Toolbar policyToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);
        addActivity(this);
        policyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
