/*
 * Shows a product page: the buy button only shows a toast, and the "more" button opens
 * MainActivity with "code" set to "1", then closes this page. The toolbar's navigation icon also
 * closes the page.
 */
package com.velnelin.dcp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnelin.dcp.R;

public class GoodsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.good_iv)
    AppCompatImageView goodIv;
    @BindView(R.id.good_buy)
    Button goodBuy;
    @BindView(R.id.good_more)
    Button goodMore;
    @BindView(R.id.good_close)
    Toolbar goodClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods);

        ButterKnife.bind(this);

        goodBuy.setOnClickListener(this);
        goodMore.setOnClickListener(this);
        
        // Closing is wired to the toolbar's navigation icon rather than to a separate button.
        goodClose.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.good_buy:
                showToast("商品正在准备中，请耐心等待", 4, this);
                break;
            case R.id.good_more:

                // The intent carries the extra "code" = "1" for MainActivity to read.
                Intent intent = new Intent();

                intent.setClass(this, MainActivity.class);
                intent.putExtra("code", "1");

                startActivity(intent);


                // This page is finished after MainActivity starts, so pressing back does not
                // return here.
                finish();
                break;
        }

    }
}
