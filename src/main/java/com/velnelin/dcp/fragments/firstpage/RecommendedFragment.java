/*
 * Shows the recommended feed as a two-column grid with pull-to-refresh and load-more, and a banner
 * above it. Video pages of 20 come through the presenter, and the banner comes from a separate
 * OkHttp POST. Both paths finish by sending codes to one Handler, which updates the views on the
 * thread the handler was created on. videoList is shared with the adapter, page tracks the last
 * requested page, and isRefresh decides whether a reply replaces or extends the list and which
 * page a retry asks for. A tips dialog is shown when the stored "isTiped" flag is not true.
 */
package com.velnelin.dcp.fragments.firstpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.velnelin.dcp.R;
import com.velnelin.dcp.activity.VideoDetailActivity;
import com.velnelin.dcp.adapter.RecomRecylerViewAdapter;
import com.velnelin.dcp.bean.BannerInfo;
import com.velnelin.dcp.bean.VideoListBean;
import com.velnelin.dcp.common.BannerView;
import com.velnelin.dcp.common.VideoTipsDialog;
import com.velnelin.dcp.listeners.OnRecylerViewItemClickListener;
import com.velnelin.dcp.model.OkhttpInfo;
import com.velnelin.dcp.presenter.RecommendPresenter;
import com.velnelin.dcp.utils.BannerItem;
import com.velnelin.dcp.utils.BannerViewFactory;
import com.velnelin.dcp.utils.JSONUtil;
import com.velnelin.dcp.utils.ProgressConstraintLayout;
import com.velnelin.dcp.utils.SPUtils;
import com.velnelin.dcp.utils.toast.StateToast;
import com.velnelin.dcp.view.BaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * description：推荐Fragment
 */
public class RecommendedFragment extends Fragment implements BaseView {

    /**
     * Created in initRecylerView, which onCreateView calls before the first getVideoList.
     */
    RecommendPresenter presenter;
    private Unbinder unbinder;
    @BindView(R.id.recommended_ry)
    RecyclerView recommendRy;
    @BindView(R.id.recommended_swipe)
    SmartRefreshLayout recommendedSwipe;
    @BindView(R.id.recommended_statelayout)
    ProgressConstraintLayout recommendedStatelayout;
    private List<VideoListBean.DataBean.RecordsBean> videoList;
    RecomRecylerViewAdapter adapter;
    /**
     * One-based number of the last requested video page.
     */
    int page = 1;
    @BindView(R.id.recommended_banner)
    BannerView recommendedBanner;
    private OkHttpClient client;
    /**
     * Banner items from the server; when this is null or empty, localList is shown instead.
     */
    List<BannerItem> list;
    List<BannerItem> localList;
    /**
     * True for the first load and for pull-to-refresh, false after a load-more.
     */
    boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommended, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This call must come first: it creates the presenter used on the next line.
        initRecylerView(inflater, view);
        presenter.getVideoList(1, 20);
        // SPUtils returns an Object that is cast to boolean; a missing key reads as false and
        // shows the dialog.
        if (!(boolean) SPUtils.get(getActivity(), "isTiped", false)) {
            inidTipsDialog();
        }
        // The loading state stays until message 0 or 1 shows the content or message 5 shows the
        // error view.
        recommendedStatelayout.showLoading();
        return view;
    }


    /**
     * Builds the fallback banner, a single item that uses a drawable resource instead of a remote
     * image.
     */
    private void getLocalBannerView() {
        localList = new ArrayList<>();
        BannerItem bannerItem = new BannerItem();
        bannerItem.imgurl = R.drawable.icon_newbanner;
        bannerItem.title = "全民报销";
        localList.add(bannerItem);
    }

    private void initRecylerView(LayoutInflater inflater, View view) {
        // Two cells per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        videoList = new ArrayList<>();
        presenter = new RecommendPresenter(this);
        recommendRy.setLayoutManager(manager);
        adapter = new RecomRecylerViewAdapter(getActivity(), videoList);
        recommendedBanner.setViewFactory(new BannerViewFactory());
        recommendRy.setAdapter(adapter);
        recommendedSwipe.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.FixedBehind).setEnableLastTime(false));
        recommendedSwipe.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale).setAccentColorId(R.color.white));
        if (adapter != null) {
            adapter.setListener(new OnRecylerViewItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    int pos = ((int) view.getTag());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("url", videoList.get(pos).getUrl());
                    intent.putExtra("title", videoList.get(pos).getTitle());
                    intent.putExtra("id", videoList.get(pos).getId());
                    startActivity(intent);
                }
            });
        }
        recommendedSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is refused while fewer than 20 items are held. For example, a 13-item
                // first page ends paging at once. The check uses the whole list size, so with 40
                // items a further page is still requested.
                if (videoList.size() < 20) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    isRefresh = false;
                    page++;
                    presenter.getVideoList(page, 20);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always asks for page 1; showSuccess then resets page and clears the
                // list.
                presenter.getVideoList(1, 20);
            }
        });
        // The local fallback is built before the remote request starts, so it exists when message
        // 4 arrives.
        getLocalBannerView();
        getBannerView();
    }

    @Override
    public void onDestroyView() {
        Log.d("Net", " recommendedfragment ondestroy");
        // unbind nulls the bound views, which is why the handler cases check those fields for
        // null.
        unbinder.unbind();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        presenter.cancleRequest();
        // client was built by getBannerView during onCreateView, so it is set here; this cancels
        // any banner request still running.
        client.dispatcher().cancelAll();
        super.onDestroyView();
    }


    @Override
    public void showLoading() {
    }


    @Override
    public void showSuccess(String json) {
        VideoListBean videoListBean = JSON.parseObject(json, VideoListBean.class);
        // Message 2 ends the pull-to-refresh or load-more spinner for every successful response;
        // an empty load-more page sends message 3.
        handler.sendEmptyMessage(2);
        if (isRefresh) {
            page = 1;
            videoList.clear();
        } else if (videoListBean.getData().getRecords().isEmpty()) {
            handler.sendEmptyMessage(3);
        }
        // Runs on both paths: after the clear on refresh, it appends on load-more.
        videoList.addAll(videoListBean.getData().getRecords());
        // Message 0 attaches a newly built adapter and shows the content; message 1 only notifies
        // the existing adapter.
        if (adapter == null) {
            adapter = new RecomRecylerViewAdapter(getActivity(), videoList);
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 attaches the adapter, 1 notifies it, 2 ends the refresh or load-more, 3 ends paging
            // with a toast, 4 fills the banner, 5 shows the error view.
            switch (msg.what) {
                case 0:
                    if (recommendRy != null && adapter != null) {
                        recommendRy.setAdapter(adapter);
                    }
                    recommendedStatelayout.showContent();
                    break;
                case 1:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    recommendedStatelayout.showContent();
                    break;
                case 2:
                    if (recommendedSwipe != null) {
                        recommendedSwipe.finishRefresh();
                        recommendedSwipe.finishLoadMore();
                    }
                    break;
                case 3:
                    if (recommendedSwipe != null) {
                        recommendedSwipe.finishLoadMoreWithNoMoreData();
                    }
                    StateToast.makeText(getActivity(), "没有更多数据", 4, 0);
                    break;
                case 4:
                    if (recommendedBanner != null) {
                        // The server list is used only when it has at least one item; otherwise
                        // the local item is shown.
                        if (list != null && list.size() > 0) {
                            recommendedBanner.setDataList(list);
                        } else {
                            recommendedBanner.setDataList(localList);
                        }
                        recommendedBanner.start();
                    }
                    break;
                case 5:
                    if (recommendedSwipe != null) {
                        recommendedSwipe.finishRefresh();
                        recommendedSwipe.finishLoadMore();
                    }

                    if (recommendedStatelayout != null) {
                        // The retry reloads the banner and repeats the failed video request: page
                        // 1 after a refresh, or the current page after a load-more.
                        recommendedStatelayout.showError(R.drawable.icon_wifi, "请求出错啦！", null, "再试一次", v -> {
                            getBannerView();
                            if (isRefresh) {
                                presenter.getVideoList(1, 20);
                            } else {
                                presenter.getVideoList(page, 20);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showFail(String message) {
        handler.sendEmptyMessage(5);
    }

    public void inidTipsDialog() {
        new VideoTipsDialog(getContext()).show();
    }

    public void getBannerView() {
        // The client is built on the first call and kept, so onDestroyView cancels every call.
        if (client == null) {
            // Read and write timeouts are 10 seconds each.
            client = new OkHttpClient.Builder().readTimeout(10000, TimeUnit.MILLISECONDS).writeTimeout(10000, TimeUnit.MILLISECONDS).build();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("current", 1);
        map.put("size", 100);
        // The body is the map serialized by fastjson, asking for "current" 1 with "size" 100.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(map));
        Request request = new Request.Builder().url(OkhttpInfo.VIDEO_BANNER_URL)
                .post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure still starts the banner; with list null or empty, message 4 shows
                // localList.
                handler.sendEmptyMessage(4);
                Log.d("Net", " banner failinfo" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this callback on a background thread, so the views are touched only
                // through the handler message below.
                String result = response.body().string();
                Log.d("Net", " banner succinfo" + result);
                // A fresh list is made for each reply, so items from an earlier reply are not
                // kept.
                list = new ArrayList<>();
                if (JSONUtil.isSuccessful(result)) {
                    BannerInfo bannerInfo = JSON.parseObject(result, BannerInfo.class);
                    if (bannerInfo.getData() != null && bannerInfo.getData().getRecords().size() > 0) {
                        List<BannerInfo.DataBean.RecordsBean> records = bannerInfo.getData().getRecords();
                        list.clear();
                        for (int i = 0; i < records.size(); i++) {
                            BannerItem bannerItem = new BannerItem();
                            bannerItem.imgurl = records.get(i).getImgUrl();
                            bannerItem.title = records.get(i).getTitle();
                            list.add(bannerItem);
                        }
                    }
                }
                // Sent for every reply; one that JSONUtil does not report as success leaves list
                // empty, so the banner starts with localList.
                handler.sendEmptyMessage(4);
            }
        });
    }
}
