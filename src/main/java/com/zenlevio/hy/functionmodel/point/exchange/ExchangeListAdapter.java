/*
 * Binds each exchange record row: its order number, formatted exchange time, points spent, and the
 * coupon's scheme name with its quota. A REDUCTION coupon shows the quota as a two-decimal amount.
 * Any other type shows the quota through clearZero followed by "折".
 */
package com.zenlevio.hy.functionmodel.point.exchange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.ExchangeRecordBean;
import com.zenlevio.hy.librarybundle.utils.DateFormatUtils;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

/**
 * 兑换记录
 */
public class ExchangeListAdapter extends BaseQuickAdapter<ExchangeRecordBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public ExchangeListAdapter() {
        super(R.layout.layout_exchange_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordBean.ListBean data) {

        helper.setText(R.id.exchangeNo, "兑换单号：" + data.getExchangeNo());

        // The raw exchange time is formatted by DateFormatUtils.getDateString before it is shown.
        helper.setText(R.id.exchangeTime, DateFormatUtils.getDateString(data.getExchangeTime()));

        helper.setText(R.id.exchangePoint, data.getExchangePoint());

        if (data.getPointExchangeCouponInfo().getCouponType().equals("REDUCTION")) {

            // The scheme name and quota share one text view, separated by a run of spaces.
            helper.setText(R.id.pointExchangeCouponInfo, data.getPointExchangeCouponInfo().getSchemeName() + "      " + DoubleUtils.getDoubleTwo(data.getPointExchangeCouponInfo().getRuleDetail().getQuota()));
        } else {

            // Non-REDUCTION quotas are passed through clearZero and suffixed with "折", matching
            // the coupon list's rule.
            helper.setText(R.id.pointExchangeCouponInfo, data.getPointExchangeCouponInfo().getSchemeName() + "      " + DoubleUtils.clearZero(data.getPointExchangeCouponInfo().getRuleDetail().getQuota()) + "折");
        }
    }
}
