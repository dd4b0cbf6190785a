/*
 * Shows a tabbed pager of category lists, one page per entry in the title_name string array, with
 * each page a ComClassificationFragment built for its position. ButterKnife binds the ViewPager in
 * onCreateView, the adapter is attached right away, and onDestroyView unbinds so the pager field
 * is cleared with the view.
 */
package com.velnelin.dcp.fragments.firstpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnelin.dcp.R;

public class ClassificationFragment extends Fragment {

    private Unbinder unbinder;
    private FragmentItemAdapter itemAdapter;
    @BindView(R.id.classification_viewpager)
    ViewPager classificationViewpager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_classification,container,false);
        unbinder = ButterKnife.bind(this,contentView);
        initViewpager();
        return contentView;
    }

    private void initViewpager() {
        // The pages are nested fragments, so they go through the child fragment manager and their
        // lifecycle follows this fragment rather than the activity.
        itemAdapter = new FragmentItemAdapter(getChildFragmentManager());
        classificationViewpager.setAdapter(itemAdapter);
        // Pages up to 20 positions from the current one stay created, so switching tabs keeps
        // already loaded lists instead of rebuilding them.
        classificationViewpager.setOffscreenPageLimit(20);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class FragmentItemAdapter extends FragmentStatePagerAdapter {
        /**
         * Read once when the adapter is built; its length is the page count and each entry is that
         * page's tab title.
         */
        String[] title = getResources().getStringArray(R.array.title_name);

        public FragmentItemAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new page fragment is built each time the adapter asks, with its position passed
            // through as the category index.
            return ComClassificationFragment.getnewInstance(position);
        }
        @Override
        public int getCount() {
            return title.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
