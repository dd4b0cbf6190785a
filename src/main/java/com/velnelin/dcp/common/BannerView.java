/*
 * Shows a list of items as ViewPager pages, each built by the ViewFactory when the pager needs it,
 * and after start() advances one page every INTERVAL milliseconds. setViewFactory and setDataList
 * each rebuild all pages, and no page appears until a factory is set. The timer is a single
 * Runnable that reposts itself; start() removes any pending copy before posting, and detaching
 * removes it, so at most one copy is queued.
 */
package com.velnelin.dcp.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of views made by a ViewFactory; after start() it turns to the next page every few
 * seconds, wrapping to the first, until it is detached.
 */
public class BannerView<T> extends FrameLayout {

    /**
     * Milliseconds between page turns, used both for the first delay and for each later one.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private ViewFactory<T> factory;
    private List<T> dataList = new ArrayList<>();

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 3 items, page 2 goes to (2 + 1) % 3 = 0, the first page.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % dataList.size());
            postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Zero pages until a factory exists, so instantiateItem never runs with a null
                // factory.
                return factory == null ? 0 : dataList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own view, because instantiateItem returns the view it
                // added.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = factory.create(dataList.get(position), position, container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt whenever the list changes.
                return POSITION_NONE;
            }
        });
    }

    public void setViewFactory(ViewFactory<T> factory) {
        this.factory = factory;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void start() {
        // Clears any pending turn first, so repeated calls never queue two timers.
        removeCallbacks(next);
        // One page or none needs no turning.
        if (dataList.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }
}
