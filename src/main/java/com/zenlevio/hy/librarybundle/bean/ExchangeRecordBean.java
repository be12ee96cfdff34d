/*
 * Holds a list of exchange records. Each record carries an exchange number, a point amount kept as
 * text, a Long time and one coupon description, which in turn has its own rule detail. The data
 * nests three levels deep: ExchangeRecordBean owns the list, each ListBean owns one
 * PointExchangeCouponInfoBean, and that owns one RuleDetailBean. All three nested classes are
 * inner (non-static), so code that builds one by hand needs an instance of the enclosing class
 * first, as in record.new ListBean(). Every accessor only reads or writes its field, with no
 * defaults or checks.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangeRecordBean implements Serializable {

    /**
     * Stays null until setList is called; getList hands back this same list reference, so changes
     * a caller makes to the returned list show up here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public class ListBean implements Serializable {
        private String exchangeNo;
        /**
         * The point amount is a String, so any caller doing arithmetic with it has to parse it
         * first and deal with null or non-numeric text.
         */
        private String exchangePoint;
        /**
         * Boxed Long, so an unset time reads back as null rather than 0, and unboxing that null in
         * arithmetic throws NullPointerException.
         */
        private Long exchangeTime;
        private PointExchangeCouponInfoBean pointExchangeCouponInfo;

        public String getExchangeNo() {
            return exchangeNo;
        }

        public void setExchangeNo(String exchangeNo) {
            this.exchangeNo = exchangeNo;
        }

        public String getExchangePoint() {
            return exchangePoint;
        }

        public void setExchangePoint(String exchangePoint) {
            this.exchangePoint = exchangePoint;
        }

        public Long getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(Long exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public PointExchangeCouponInfoBean getPointExchangeCouponInfo() {
            return pointExchangeCouponInfo;
        }

        public void setPointExchangeCouponInfo(PointExchangeCouponInfoBean pointExchangeCouponInfo) {
            this.pointExchangeCouponInfo = pointExchangeCouponInfo;
        }

        public class PointExchangeCouponInfoBean implements Serializable {
            private String couponType;
            private String productScopeType;
            private String schemeId;
            private String schemeName;
            private RuleDetailBean ruleDetail;

            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public String getProductScopeType() {
                return productScopeType;
            }

            public void setProductScopeType(String productScopeType) {
                this.productScopeType = productScopeType;
            }

            public String getSchemeId() {
                return schemeId;
            }

            public void setSchemeId(String schemeId) {
                this.schemeId = schemeId;
            }

            public String getSchemeName() {
                return schemeName;
            }

            public void setSchemeName(String schemeName) {
                this.schemeName = schemeName;
            }

            public RuleDetailBean getRuleDetail() {
                return ruleDetail;
            }

            public void setRuleDetail(RuleDetailBean ruleDetail) {
                this.ruleDetail = ruleDetail;
            }

            public class RuleDetailBean implements Serializable {
                /**
                 * quota is a nullable Double, while threshold and maxPromotionAmount are primitive
                 * ints, so an unset threshold reads as 0 and cannot be told apart from an explicit
                 * 0.
                 */
                private Double quota;
                private int threshold;

                public Double getQuota() {
                    return quota;
                }

                public void setQuota(Double quota) {
                    this.quota = quota;
                }

                public int getThreshold() {
                    return threshold;
                }

                public void setThreshold(int threshold) {
                    this.threshold = threshold;
                }

                /**
                 * Declared after the accessors above; Java imposes no order on member
                 * declarations, so this field starts at 0 like threshold.
                 */
                private int maxPromotionAmount;

                public int getMaxPromotionAmount() {
                    return maxPromotionAmount;
                }

                public void setMaxPromotionAmount(int maxPromotionAmount) {
                    this.maxPromotionAmount = maxPromotionAmount;
                }
            }
        }
    }
}
