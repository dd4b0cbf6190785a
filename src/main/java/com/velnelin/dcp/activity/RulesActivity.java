/*
 * Shows the rules layout and closes itself when the rule_close text is tapped. The view is bound
 * with ButterKnife before the listener is attached, since the field is null until bind runs.
 */
package com.velnelin.dcp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;

public class RulesActivity extends BaseActivity {
    @BindView(R.id.rule_close)
    AppCompatTextView ruleClose;
    private int type = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        ButterKnife.bind(this);
        ruleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
