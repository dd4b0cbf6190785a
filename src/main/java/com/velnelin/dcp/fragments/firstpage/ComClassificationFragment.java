/*
 * Lists one category's videos in a vertical RecyclerView and opens VideoDetailActivity for a
 * tapped item. The first page is requested only after two lifecycle signals, activity creation and
 * becoming the visible pager page, have both arrived; whichever comes last triggers it. Later
 * pages are fetched when scrolling stops on the last item after a downward scroll. Replies arrive
 * in showSuccess, which fills the shared videoList that the adapter displays and posts handler
 * messages to refresh the list or report that there is no more data.
 */
package com.velnelin.dcp.fragments.firstpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.R;
import com.velnelin.dcp.activity.VideoDetailActivity;
import com.velnelin.dcp.adapter.AdSortAdapter;
import com.velnelin.dcp.bean.VideoListBean;
import com.velnelin.dcp.listeners.OnRecylerViewItemClickListener;
import com.velnelin.dcp.presenter.RecommendPresenter;
import com.velnelin.dcp.utils.toast.StateToast;
import com.velnelin.dcp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public class ComClassificationFragment extends Fragment implements BaseView {

    /**
     * Set in onActivityCreated; together with isVisible it gates the first-page request and is
     * cleared again after a reply.
     */
    private boolean isViewPrepared = false;
    private boolean isVisible = false;
    /**
     * Pager position taken from the arguments; the request uses type + 1.
     */
    private int type = 0;
    @BindView(R.id.type_recylerview)
    RecyclerView typeRecylerview;
    private List<VideoListBean.DataBean.RecordsBean> videoList;
    private RecommendPresenter presenter;
    /**
     * One-based page number of the last requested page.
     */
    private int page = 1;
    /**
     * While true, a reply replaces the list; getMore sets it to false so later replies append.
     */
    private boolean isrefresh = true;
    private AdSortAdapter adapter;
    /**
     * True when the latest onScrolled moved the content toward the end of the list.
     */
    private boolean isSlidingUpward;

    /**
     * The position is kept in the arguments Bundle so it is still available if the framework
     * re-creates the fragment.
     */
    public static ComClassificationFragment getnewInstance(int position) {
        ComClassificationFragment fragment = new ComClassificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewPrepared = true; //因为在viewpager中，fragment实例化完成后必然会调用这个该方法
        initRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists; that case only records the flag,
        // because initRefresh also needs isViewPrepared.
        isVisible = getUserVisibleHint();
        initRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to 0, the first category, when no arguments or no "type" key are present.
            type = getArguments().getInt("type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.fragment_com_classification, container, false);
        ButterKnife.bind(this, viewContent);
        initView();
        return viewContent;
    }

    /**
     * Both flags must be set. The presenter is created in initView during onCreateView, which
     * comes before onActivityCreated, so once isViewPrepared is true the presenter exists.
     */
    private void initRefresh() {
        if (isVisible && isViewPrepared) {
            // Category ids start at 1, so position 0 asks for type 1 and position 2 for type 3.
            presenter.getVideoList(page, 20, new int[]{type + 1});
        }
    }


    private void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        presenter = new RecommendPresenter(this);
        typeRecylerview.setLayoutManager(llm);
        videoList = new ArrayList<>();
        adapter = new AdSortAdapter(videoList, getActivity());
        typeRecylerview.setAdapter(adapter);
        adapter.setClickListener(new OnRecylerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The clicked view's tag is read as the item's index in videoList.
                int pos = ((int) view.getTag());
                Intent intent = new Intent();
                intent.setClass(getActivity(), VideoDetailActivity.class);
                intent.putExtra("url", videoList.get(pos).getUrl());
                intent.putExtra("title", videoList.get(pos).getTitle());
                intent.putExtra("id", videoList.get(pos).getId());
                startActivity(intent);
            }
        });
        typeRecylerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                // Load more fires only when scrolling has stopped, the last visible item is the
                // last one in videoList, and the previous scroll went downward. For example, with
                // 20 items a stop on index 19 after dy > 0 calls getMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && manager.findLastVisibleItemPosition() == (videoList.size() - 1)) {
                    if (isSlidingUpward) {
                        getMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isSlidingUpward = dy > 0;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void showLoading() {

    }


    @Override
    public void showSuccess(String json) {
        // On the refresh path the list is rebuilt and page goes back to 1. On the load-more path
        // an empty page undoes getMore's increment. For example, page 3 comes back empty, so page
        // returns to 2 and the next getMore asks for 3 again.
        VideoListBean bean = JSON.parseObject(json, VideoListBean.class);
        List<VideoListBean.DataBean.RecordsBean> records = bean.getData().getRecords();
        if (isrefresh) {
            videoList.clear();
            page = 1;
            videoList.addAll(records);
        } else {
            if (records.size() == 0) {
                page--;
                handler.sendEmptyMessage(3);
            } else {
                videoList.addAll(records);
            }
        }
        // Clearing both gates stops later visibility changes from asking for page 1 again; only a
        // new onActivityCreated followed by a visible hint can do that.
        isViewPrepared = false;
        handler.sendEmptyMessage(2);
        isVisible = false;
    }

    @Override
    public void showFail(String message) {

    }

    /**
     * Message 2 notifies the adapter and message 3 shows the no-more-data toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    StateToast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_LONG, 3);
                    break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        // Drops queued messages so none reaches the adapter or the activity after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void getMore() {
        // The page number is raised before the request, and isrefresh stays false from now on, so
        // replies are appended.
        page++;
        isrefresh = false;
        presenter.getVideoList(page, 20, new int[]{type + 1});
    }

}
