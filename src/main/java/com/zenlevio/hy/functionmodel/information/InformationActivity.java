/*
 * Builds the news centre: it fetches the news categories, then creates one tab and one list
 * fragment per category. The tabs appear only after the request succeeds, because loadData's
 * success handler fills mList and then calls initTab; until then the pager has no adapter. Each
 * fragment gets its category id as the "type" argument. The pager adapter counts from fragments
 * but takes titles from mList, so the two lists must stay equal in length and order.
 */
package com.zenlevio.hy.functionmodel.information;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.OptionsTypeBean;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/* TitleBaseActivity 资讯中心
* */

public class InformationActivity extends TitleBaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * One fragment per entry of mList, at the same index.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Category entries in tab order; after a successful load index 0 is the added "全部" entry.
     */
    private List<OptionsTypeBean.ListBean> mList = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        initViews();
        initListener();
        loadData();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("资讯中心");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

    }

    @Override
    protected void initListener() {

    }

    /**
     * Must run only after mList is filled, since it builds the fragments from mList before binding
     * the pager and tabs.
     */
    public void initTab() {
        for (OptionsTypeBean.ListBean listBean : mList) {
            InformationFragment fragment = new InformationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type",listBean.getTypeId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // 设置均分
        if (mList.size() <= 4) {
            // Equal spacing applies only up to four tabs: three categories plus "全部" give four
            // equal tabs, while four categories give five tabs with natural widths.
            tabLayout.setTabSpaceEqual(true);
        }
        tabLayout.setViewPager(viewPager);
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getTypeName();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    /*
     * 请求网络数据
     * */

    public void loadData() {
        HttpParams httpParams = new HttpParams();
        HttpManager.get(HttpApi.informationType).params(httpParams)
                .execute(new ProgressDialogCallBack<OptionsTypeBean>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                // Keeps the base callback's error handling before showing the message as a toast.
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(OptionsTypeBean optionsTypeBean) {
                mList.clear();
                // This leading entry has an empty type id, so the first tab requests its list with
                // an empty typeId.
                mList.add(new OptionsTypeBean.ListBean("","全部"));
                mList.addAll(optionsTypeBean.getList());
                initTab();
            }
        });
    }
}
