/*
 * Binds each purchase-registration row: the image, names, specification, approval number and
 * volumes, plus a reply section that the user expands and collapses by tapping its header.
 * Implementing LoadMoreModule is what provides the load-more module that the list activity listens
 * on.
 */
package com.zenlevio.hy.functionmodel.want;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.RegistrationsListBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.utils.DataOptimizeUtils;

/**
 * 求购列表适配器
 */

public class WantToBuyAdapter extends BaseQuickAdapter<RegistrationsListBean.ListBean, BaseViewHolder>implements LoadMoreModule {

    public WantToBuyAdapter() {
        super(R.layout.layout_want_to_buy);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegistrationsListBean.ListBean data) {
        // Captured for the click listener below, which toggles this row's reply text.
        TextView replyContent = helper.getView(R.id.replyContent);
        GlideLoadr.loaderCircularZone(getContext(), data.getImageUrl(), helper.getView(R.id.ivImg));
        helper.setText(R.id.commonName,  data.getCommonName());
        helper.setText(R.id.manufacturer,  data.getManufacturer());
        helper.setText(R.id.specification,  "规格：" + DataOptimizeUtils.getInfoData(data.getSpecification()));
        helper.setText(R.id.approvalNumber,  "批准文号：" + data.getApprovalNumber());
        helper.setText(R.id.monthlyProcurementVolume, "月采购量：" + getVolume(data.getMonthlyProcurementVolume()));
        helper.setText(R.id.yearProcurementVolume,  "年销售量：" + getVolume(data.getYearProcurementVolume()));
        // The expand header is hidden for registrations that have no reply, so their reply text
        // can never be opened.
        helper.setGone(R.id.llShowView, !data.isReplied());
        helper.setText(R.id.replyContent,  data.getReplyContent());
        // A recycled row starts collapsed again, as the layout does.
        replyContent.setVisibility(View.GONE);
        helper.setImageResource(R.id.ivShowImg, R.mipmap.res_icon_down_04);
        // A new listener is set on every bind, so a recycled row toggles the reply of the item it
        // currently shows.
        helper.getView(R.id.llShowView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icon follows the state: the up icon while the reply is shown, the down
                // icon while it is hidden.
                if (replyContent.getVisibility() == View.GONE) {
                    replyContent.setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.ivShowImg, R.mipmap.res_icon_up_02);
                } else {
                    replyContent.setVisibility(View.GONE);
                    helper.setImageResource(R.id.ivShowImg, R.mipmap.res_icon_down_04);
                }
            }
        });
    }

    /**
     * 获取采购量，为空或为0时显示"--"
     */
    private String getVolume(String data){
        // For example, "0" and "" both give "--" and "15" stays "15". Only the exact string "0"
        // counts as zero, so "0.0" is shown as is.
        return TextUtils.isEmpty(data) || data.equals("0") ? "--" : data;
    }




}
