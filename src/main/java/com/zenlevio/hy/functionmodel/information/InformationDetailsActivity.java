/*
 * Shows one article that is passed in as a Serializable "data" extra. onCreate reads the extra and
 * then calls initViews, which fills the title, formatted update time, view count, abstract, HTML
 * body and cover from it. initListener sets nothing.
 */
package com.zenlevio.hy.functionmodel.information;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.bean.InformationListBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;

/**
 * 资讯详情: the article InformationFragment hands over in the Serializable "data" extra.
 */
public class InformationDetailsActivity extends TitleBaseActivity {
    private InformationListBean.ListBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);
        // This read must come before initViews, which uses data on nearly every line.
        data = (InformationListBean.ListBean) getIntent().getExtras().getSerializable("data");
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("资讯详情");
        ((TextView) findViewById(R.id.title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.updateTime)).setText(DateFormatUtils.getDateString(data.getUpdateTime()));
        ((TextView) findViewById(R.id.viewNum)).setText(data.getViewNum());
        ((TextView) findViewById(R.id.abstractStr)).setText(data.getAbstractStr());
        ((TextView) findViewById(R.id.content)).setText(Html.fromHtml(data.getContent()));
        // An article without a cover hides the picture, as in the list.
        ImageView ivImg = findViewById(R.id.ivImg);
        // TextUtils.isEmpty is true for both null and "", so either one hides the picture.
        ivImg.setVisibility(TextUtils.isEmpty(data.getCover()) ? View.GONE : View.VISIBLE);
        // The loader is called for every article, even when ivImg has just been hidden.
        GlideLoadr.loaderCommon(this, data.getCover(), ivImg);
    }

    /**
     * Nothing is registered here, although onCreate still calls this after initViews.
     */
    @Override
    protected void initListener() {

    }
}
