/*
 * Inflates the home tab, binds its ViewPager with ButterKnife and gives it two child fragments,
 * one page for each entry in TITLES. The pager uses the child fragment manager, so its pages
 * belong to this fragment, and onDestroyView unbinds the views.
 */
package com.velnelin.dcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnelin.dcp.R;
import com.velnelin.dcp.fragments.firstpage.ClassificationFragment;
import com.velnelin.dcp.fragments.firstpage.RecommendedFragment;

/**
 * Home tab: a ViewPager of the recommended videos and the categories; its PagerTabStrip shows the
 * page titles.
 */
public class RecommendFragment extends Fragment {

    /**
     * Page titles; their count sets the page count, and index 0 is the recommended page.
     */
    private static final String[] TITLES = {"推荐", "分类"};
    @BindView(R.id.recommend_viewpager)
    ViewPager recommendedViewpager;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        recommendedViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only position 0 gets the recommended list; every other position gets the
                // categories.
                return position == 0 ? new RecommendedFragment() : new ClassificationFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so recommendedViewpager is null until the next onCreateView.
        unbinder.unbind();
    }
}
