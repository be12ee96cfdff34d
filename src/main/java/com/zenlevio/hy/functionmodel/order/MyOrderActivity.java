/*
 * Shows the user's orders in seven swipeable tabs with a search box above them, one
 * MyOrderFragment per order status. initViews builds the fragments, each given its status code as
 * a "status" argument, and hooks them to the pager and the tab strip. initListener then watches
 * the search box. Each edit stores the text in the public keyWord field and tells the visible
 * fragments to reload their first page. An intent extra "index" can open a chosen tab at start.
 */
package com.zenlevio.hy.functionmodel.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends TitleBaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * mTitles and mCode are parallel arrays: the tab at position i shows mTitles[i] and its
     * fragment filters by mCode[i], so both must keep the same length and order.
     */
    private final String[] mTitles = {"全部", "待支付", "待审核", "待发货","待收货","已完成","已取消"};
    private final String[] mCode = {"ALL", "PAY_READY", "AUDIT_READY", "SHIP_READY","SHIPPED","FINISHED","CANCELED"};
    private final List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private EditTextWithDel edSearch;
    /**
     * Holds the whole search box text after each edit and stays empty until the first edit.
     */
    public String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // initViews must run before initListener, because the listener is added to edSearch, which
        // initViews looks up.
        initViews();
        initListener();
    }


    @Override
    protected void initViews() {
        setHeaderTitle("我的订单");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        edSearch = findViewById(R.id.edSearch);
        initTab();
    }


    @Override
    protected void initListener() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyWord = s.toString();
                // Only attached, visible pages reload; the others keep their current results.
                for (Fragment fragment : fragments) {
                    if (fragment.isAdded() && !fragment.isHidden()) {
                        ((MyOrderFragment) fragment).queryFirstPage();
                    }
                }
            }
        });
    }

    public void initTab() {
        // One fragment is made per title, and its status code travels in the fragment arguments,
        // which Android keeps when it recreates the fragment.
        for (int i = 0; i < mTitles.length; i++) {
            MyOrderFragment fragment = new MyOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", mCode[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager);
        // The tab is switched only when the extras carry "index", with -1 as the default that
        // marks it missing; an extra of 2, for example, opens the third tab, 待审核.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt("index", -1) != -1) {
            tabLayout.setCurrentTab(getIntent().getExtras().getInt("index"));
        }
    }

    /**
     * Returns the prebuilt fragments by position, and titles come from mTitles at the same
     * position. A recreated screen gets back the restored fragments instead, and they take the
     * prebuilt ones' places in fragments.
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

}
