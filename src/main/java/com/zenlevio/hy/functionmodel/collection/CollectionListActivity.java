/*
 * Hosts the favourites screen as three tab pages behind a sliding tab strip, each a
 * CollectionListFragment that fetches one status code, plus a manage toggle. The activity owns the
 * edit mode: a toggle click flips isManage and tells each attached fragment to re-read it through
 * getManage.
 */
package com.zenlevio.hy.functionmodel.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectionListActivity extends TitleBaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles pair with mCode by index, so both arrays must keep the same length and order; initTab
     * loops over mTitles.length and reads mCode[i].
     */
    private final String[] mTitles = {"全部", "降价", "失效"};
    private final String[] mCode = {"ALL", "PRICE_REDUCTION", "INVALID"};
    private MyPagerAdapter mAdapter;
    private final List<Fragment> fragments = new ArrayList<>();
    private TextView tvManage;
    private Boolean isManage = false;/** 管理，true- 可编辑，false-不可编辑 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_list);

        initViews();

        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("商品收藏");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tvManage=findViewById(R.id.tvManage);

        initTab();
    }

    @Override
    protected void initListener() {
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read back from the tag stored by the previous click. Trace: tag
                // false gives label 完成 and mode true, which shows the bottom bar and select icons;
                // the next click reverses this.
                isManage = Boolean.parseBoolean(v.getTag().toString());

                if(isManage){
                    tvManage.setText("管理");
                }else{
                    tvManage.setText("完成");
                }

                isManage=!isManage;
                tvManage.setTag(isManage);

                // Only added fragments are refreshed, as the others have no views yet; they catch
                // up when their own initViews calls setUpdate.
                for (Fragment fragment : fragments) {
                    if (fragment.isAdded()){
                        ((CollectionListFragment) fragment).setUpdate();
                    }
                }
            }
        });
    }

    public void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            CollectionListFragment listFragment = new CollectionListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", mCode[i]);
            listFragment.setArguments(bundle);

            fragments.add(listFragment);
        }

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(viewPager);
    }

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
            // Returns the fragments built in initTab, so each position keeps its own status code.
            return fragments.get(position);
        }
    }

    /**
     * Fragments call this on each tap and refresh to choose between selecting an item and opening
     * its details.
     */
    public Boolean getManage(){
        return  isManage;
    }
}
