/*
 * Binds each exchangeable coupon row: its name, point cost, amount, usage threshold and exchange
 * button. A REDUCTION coupon shows its quota as a two-decimal amount with no suffix. Any other
 * type shows the quota through clearZero followed by "折". The exchange button is hidden when the
 * item's isExchange() is false.
 */
package com.zenlevio.hy.functionmodel.point.exchange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.bean.ExchangeBean;
import com.zenlevio.hy.librarybundle.utils.DoubleUtils;

/**
 * 积分可兑换优惠券
 */
public class ExchangeAdapter extends BaseQuickAdapter<ExchangeBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public ExchangeAdapter() {
        super(R.layout.layout_exchange_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean.ListBean data) {

        helper.setText(R.id.exchangeName, data.getExchangeName());

        helper.setText(R.id.exchangePoint, data.getExchangePoint() + "积分");

        if (data.getPointExchangeCouponInfo().getCouponType().equals("REDUCTION")) {

            // REDUCTION quotas go through getDoubleTwo, while other types go through clearZero
            // below.
            helper.setText(R.id.quota, DoubleUtils.getDoubleTwo(data.getPointExchangeCouponInfo().getRuleDetail().getQuota()));
        } else {

            helper.setText(R.id.quota, DoubleUtils.clearZero(data.getPointExchangeCouponInfo().getRuleDetail().getQuota()));
        }

        helper.setText(R.id.couponType, data.getPointExchangeCouponInfo().getCouponType().equals("REDUCTION") ? "" : "折");

        // The threshold is concatenated as returned and is not run through the number formatters
        // used for the quota.
        helper.setText(R.id.threshold, "满" + data.getPointExchangeCouponInfo().getRuleDetail().getThreshold() + "可用");

        // setGone hides the view when its flag is true, so the button disappears for items whose
        // isExchange() is false.
        helper.setGone(R.id.exchange, !data.isExchange());
    }
}
