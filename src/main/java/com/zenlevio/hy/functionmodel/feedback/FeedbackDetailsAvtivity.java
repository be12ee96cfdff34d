/*
 * Shows one feedback entry and its replies, fetched by the id passed in the launching intent's
 * extras. onCreate sets the layout, then initViews finds the views, attaches the reply adapter and
 * starts the single request. The loading, error and content panes are switched by visibility as
 * the request goes from pending to failed or done. On success the header fields are filled and the
 * replies are given to the adapter, or an empty placeholder is shown when there are none.
 */
package com.zenlevio.hy.functionmodel.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.FeedbackDetailsBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 意见反应
 */

public class FeedbackDetailsAvtivity extends TitleBaseActivity {

    /**
     * Three panes switched by visibility: the content pane is made visible only on success, the
     * loading pane while the request runs, and the error pane on failure.
     */
    private LinearLayout llContentView;
    private View inLoadView;
    private View inErrorView;

    private TextView typeName;//类型
    private TextView createTime;//时间
    private TextView content;//内容
    private TextView mobile;//手机号

    private RecyclerView recyclerView;
    private FeedbackDetailsAdapter mFeedbackDetailsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_feedback_details);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("反馈详情");
        llContentView=findViewById(R.id.llContentView);
        inLoadView=findViewById(R.id.inLoadView);
        inErrorView=findViewById(R.id.inErrorView);

        typeName=findViewById(R.id.typeName);
        createTime=findViewById(R.id.createTime);
        content=findViewById(R.id.content);
        mobile=findViewById(R.id.mobile);

        recyclerView = findViewById(R.id.recyclerView);
        mFeedbackDetailsAdapter =new FeedbackDetailsAdapter();
        recyclerView.setAdapter(mFeedbackDetailsAdapter);
        // The request starts here, so the views and adapter above must already be assigned before
        // its callback can touch them.
        loadData();
    }

    @Override
    protected void initListener() {

    }

    private void loadData() {
        inLoadView.setVisibility(View.VISIBLE);
        inErrorView.setVisibility(View.GONE);
        // Fills the {id} placeholder of the endpoint with the id string from the extras. The
        // activity must be launched with a bundle holding an id, as the list screen's item click
        // does.
        HttpManager.get(HttpApi.getFeedback.replace("{id}", getIntent().getExtras().getString("id"))
        ).execute(new SimpleCallBack<FeedbackDetailsBean>() {
            @Override
            public void onError(ApiException e) {
                // On failure the content pane is left as it was and only the error pane and
                // message appear.
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.VISIBLE);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(FeedbackDetailsBean beans) {
                llContentView.setVisibility(View.VISIBLE);
                inLoadView.setVisibility(View.GONE);
                inErrorView.setVisibility(View.GONE);

                typeName.setText(beans.getTypeName());
                createTime.setText(DateFormatUtils.getDateString(beans.getCreateTime()));
                content.setText(beans.getContent());
                // The mobile line is always prefixed with its label, so an absent number shows as
                // the label followed by null.
                mobile.setText("联系手机号："+beans.getMobile());
                // A null list and an empty list are treated alike: both show the no-data
                // placeholder inside the list instead of handing rows to the adapter.
                if (beans.getReplyList()==null || beans.getReplyList().size()==0){
                    mFeedbackDetailsAdapter.setEmptyView(noDataView03(recyclerView));
                }else {
                    mFeedbackDetailsAdapter.setList(beans.getReplyList());
                }
            }
        });
    }
}
