/*
 * Shows the user's coupons in three swipeable tabs, one for each coupon status. initTab builds one
 * CouponsFragment per title and passes the matching status code in its arguments under "status".
 * The pager adapter serves those fragments and titles by index. The tab strip is bound to the
 * pager only after the adapter is set, because it reads the page count and titles from that
 * adapter.
 */
package com.zenlevio.hy.functionmodel.coupons;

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

/**
 * 优惠券
 */
public class CouponsActivity extends TitleBaseActivity {

    /**
     * mTitles and mCode are parallel by index: tab i shows mTitles[i], and its fragment requests
     * coupons with status mCode[i]. The loop is bounded by mTitles.length, so both arrays must
     * keep the same length.
     */
    private final String[] mTitles = {"未使用", "已使用", "已失效"};
    private final String[] mCode = {"UNUSED", "USED", "EXPIRED"};

    private MyPagerAdapter mAdapter;
    private SlidingTabLayout tabLayout;//选项卡
    private ViewPager viewPager;//内容区域

    /**
     * Filled once in initTab. The adapter reads its size and items from this list, so it must be
     * filled before setAdapter is called.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("我的优惠券");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        initTab();
    }

    public void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            CouponsFragment fragment = new CouponsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", mCode[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Runs after setAdapter because the tab strip takes its tab count and titles from the
        // pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListener() {

    }


    /**
     * A non-static inner class, so it reads the activity's fragments list and mTitles directly,
     * looking them up by position.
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
