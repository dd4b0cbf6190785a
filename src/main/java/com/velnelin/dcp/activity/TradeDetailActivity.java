package com.velnelin.dcp.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.R;
import com.velnelin.dcp.adapter.TradeDetailAdapter;
import com.velnelin.dcp.bean.BillInfo;
import com.velnelin.dcp.presenter.MinePresenter;
import com.velnelin.dcp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bill: wallet lines, newest first, a page of 20 more each time the list stops at its end.
 */
public class TradeDetailActivity extends BaseActivity implements BaseView {
    @BindView(R.id.trade_toolbar)
    Toolbar tradeToolbar;
    @BindView(R.id.trade_recyclerview)
    RecyclerView tradeRecyclerview;
    private final List<BillInfo.DataBean.RecordsBean> records = new ArrayList<>();
    private TradeDetailAdapter adapter;
    private MinePresenter presenter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        ButterKnife.bind(this);
        addActivity(this);
        onToolbarSetting(tradeToolbar);
        onToolbarTitleInCentre("账单明细", tradeToolbar);
        tradeToolbar.setNavigationOnClickListener(v -> finish());
        tradeRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TradeDetailAdapter(this, records);
        tradeRecyclerview.setAdapter(adapter);
        presenter = new MinePresenter(this);
        presenter.getBill(page, 20);
        tradeRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() == records.size() - 1) {
                    presenter.getBill(++page, 20);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    /**
     * Parsed on the OkHttp thread; the list changes on the UI thread. An empty page steps page back,
     * so the next stop at the end asks for it again.
     */
    @Override
    public void showSuccess(String data) {
        BillInfo billInfo = JSON.parseObject(data, BillInfo.class);
        runOnUiThread(() -> {
            if (billInfo.getData().getRecords().isEmpty()) {
                page--;
            }
            records.addAll(billInfo.getData().getRecords());
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * data is the server's answer, or the error text when there is none.
     */
    @Override
    public void showFail(String data) {
        showToast(JSON.isValid(data) ? JSON.parseObject(data).getString("msg") : data, 4, this);
    }

    @Override
    protected void onDestroy() {
        removeActivity(this);
        super.onDestroy();
    }
}
