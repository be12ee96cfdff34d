/*
 * Wraps one list of entries. Each entry pairs its id, name and point figure with a boolean flag
 * and a nested coupon info object, all reached through plain getters and setters with no checks.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

/**
 * Goods that can be bought with points. The coupon info is the one of ExchangeRecordBean.
 */
public class ExchangeBean {
    /**
     * The getter returns the stored list itself, so null stays null and edits made by a caller
     * change this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String exchangeId;
        private String exchangeName;
        /**
         * The point figure is text, so a numeric comparison needs parsing first.
         */
        private String exchangePoint;
        /**
         * Primitive boolean, so an entry that never had the flag set reads false; its accessor is
         * isExchange.
         */
        private boolean exchange;
        /**
         * Its type is ExchangeRecordBean's nested class, so any change to that class changes this
         * entry as well.
         */
        private ExchangeRecordBean.ListBean.PointExchangeCouponInfoBean pointExchangeCouponInfo;

        public String getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(String exchangeId) {
            this.exchangeId = exchangeId;
        }

        public String getExchangeName() {
            return exchangeName;
        }

        public void setExchangeName(String exchangeName) {
            this.exchangeName = exchangeName;
        }

        public String getExchangePoint() {
            return exchangePoint;
        }

        public void setExchangePoint(String exchangePoint) {
            this.exchangePoint = exchangePoint;
        }

        public boolean isExchange() {
            return exchange;
        }

        public void setExchange(boolean exchange) {
            this.exchange = exchange;
        }

        public ExchangeRecordBean.ListBean.PointExchangeCouponInfoBean getPointExchangeCouponInfo() {
            return pointExchangeCouponInfo;
        }

        public void setPointExchangeCouponInfo(ExchangeRecordBean.ListBean.PointExchangeCouponInfoBean pointExchangeCouponInfo) {
            this.pointExchangeCouponInfo = pointExchangeCouponInfo;
        }
    }
}
