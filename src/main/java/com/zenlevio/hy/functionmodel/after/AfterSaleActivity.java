/*
 * Hosts the refund and after-sale lists as swipeable tabs, one AfterSaleFragment per refund
 * status. mTitles and mCode are parallel arrays: the tab at index i is labelled mTitles[i], and
 * its fragment gets mCode[i] as its "status" argument. initTab builds every fragment up front,
 * binds the ViewPager to the SlidingTabLayout, and can open a chosen tab from the "index" intent
 * extra.
 */
package com.zenlevio.hy.functionmodel.after;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleActivity extends TitleBaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    //状态
    private final String[] mTitles = {"全部", "待审核", "待退款", "退款中", "退款失败", "退款成功", "已拒绝", "已取消"};
    /**
     * Must keep the same length and order as mTitles. initTab indexes mCode with the title index,
     * and getPageTitle indexes mTitles with the fragment position.
     */
    private final String[] mCode = {"ALL", "AUDIT_READY", "PAY_READY", "PAYING", "PAY_FAILED", "PAY_SUCCESS", "PAY_REFUSE", "CANCEL"};
    /**
     * Filled once in initTab; the pager adapter hands out these same instances by position.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("退款/售后");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        initTab();
    }

    @Override
    protected void initListener() {
    }

    public void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            AfterSaleFragment fragment = new AfterSaleFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", mCode[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager);
        // -1 marks a missing extra. For example, index 2 opens the 待退款 tab, whose fragment was
        // given "PAY_READY".
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt("index", -1) != -1)
            tabLayout.setCurrentTab(getIntent().getExtras().getInt("index"));
    }

    /**
     * The page count comes from the fragments list, so each tab is backed by exactly one of the
     * prebuilt fragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
