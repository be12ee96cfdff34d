/*
 * Builds the quick-order screen as three tabs, each a QuickOrderGoodFragment told which list to
 * show through a "status" argument. mTitles and mCode are parallel arrays, so tab i shows title
 * mTitles[i] and loads mCode[i]. initTab creates the fragments once, hands them to a pager adapter
 * backed by the child fragment manager, and binds the sliding tab strip to the pager.
 */
package com.zenlevio.hy.quick;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenlevio.hy.R;
import com.zenlevio.hy.librarybundle.TitleBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class QuickOrderFragment extends TitleBaseFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Must stay the same length and order as mCode; the loop in initTab iterates over mTitles and
     * indexes mCode with the same i.
     */
    private final String[] mTitles = {"近期已采", "近期未采", "常购品种"};
    private final String[] mCode = {"RECENT_PURCHASE", "RECENT_NOT_PURCHASE", "OFTEN_PURCHASE"};
    private MyPagerAdapter mAdapter;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_order;
    }

    @Override
    protected void initViews(View mRootView) {
        showBackView(false);
        setHeaderTitle("快速下单");
        tabLayout = mRootView.findViewById(R.id.tabLayout);
        viewPager = mRootView.findViewById(R.id.viewPager);
        initTab();
    }

    public void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            QuickOrderGoodFragment quickOrderGoodFragment = new QuickOrderGoodFragment();
            Bundle arguments = new Bundle();
            arguments.putString("status", mCode[i]);
            quickOrderGoodFragment.setArguments(arguments);
            fragments.add(quickOrderGoodFragment);
        }
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListener(View mRootView) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so it matches the three tabs only after
            // initTab has filled it.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the position, so each tab keeps the status
            // argument it was given in initTab.
            return fragments.get(position);
        }
    }

}
