/*
 * Shows photos passed in the launching intent as a swipeable pager, opening at the requested index
 * with a "position/total" indicator. onCreate reads the extras before initViews, because initViews
 * hands the list and start index to the adapter and pager; initListener then attaches the scroll
 * listener that keeps the indicator in step.
 */
package com.zenlevio.hy.functionmodel.images;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.web.ViewPagerFixed;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.entity.PhotoInfos;

import java.util.List;

public class ImagesPreviewActivity extends TitleBaseActivity {

    private ViewPagerFixed vpPhotos;
    private TextView indicator;
    private List<PhotoInfos> mPaths;
    private PhotoPagerAdapter mPagerAdapter;
    private int currentItem = 0; // 当前处于哪个item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_preview);
        // The extras must hold a serializable List<PhotoInfos> under "photos".
        mPaths = (List<PhotoInfos>) getIntent().getExtras().getSerializable("photos");
        // Defaults to 0, the first photo, when the extra is absent.
        currentItem = getIntent().getExtras().getInt("currentItem", 0);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        vpPhotos = findViewById(R.id.vpPhotos);
        indicator = findViewById(R.id.indicator);
        mPagerAdapter = new PhotoPagerAdapter(this, mPaths);
        vpPhotos.setAdapter(mPagerAdapter);
        vpPhotos.setCurrentItem(currentItem);
        // Keeps one page on each side of the current one built, so a neighbour is ready before it
        // is swiped in.
        vpPhotos.setOffscreenPageLimit(1);
    }

    @Override
    protected void initListener() {
        vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, not only when a page settles, so the indicator
                // tracks the pager during a drag.
                updateActionBarTitle();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void updateActionBarTitle() {
        // With a single photo the indicator is left untouched and keeps the visibility the layout
        // gives it.
        if (mPaths.size() != 1) {
            indicator.setVisibility(View.VISIBLE);
            // getCurrentItem is zero-based, so adding 1 shows the third of five photos as 3 and 5.
            indicator.setText(getString(R.string.viewpager_indicator, vpPhotos.getCurrentItem() + 1,
                    mPaths.size()));
        }
    }


}
