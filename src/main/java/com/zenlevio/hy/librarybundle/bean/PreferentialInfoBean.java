/*
 * Groups two gift quantities, an amount, a type string and a list of OrderPromotionInfosDTO
 * entries, with plain getters and setters. The list getter returns the stored reference itself, so
 * changes made through it show up in the bean. All fields are boxed or reference types and read
 * null until set.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class PreferentialInfoBean implements Serializable {

    private Integer giftQuantity;
    private Integer giftSkuQuantity;
    /**
     * The list is null until set, not empty, so iterating over it without a null check throws
     * NullPointerException.
     */
    private List<OrderPromotionInfosDTO> orderPromotionInfos;
    private Double preferentialAmount;
    private String preferentialTypeEnum;

    public Integer getGiftQuantity() {
        return giftQuantity;
    }

    public void setGiftQuantity(Integer giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public Integer getGiftSkuQuantity() {
        return giftSkuQuantity;
    }

    public void setGiftSkuQuantity(Integer giftSkuQuantity) {
        this.giftSkuQuantity = giftSkuQuantity;
    }

    public List<OrderPromotionInfosDTO> getOrderPromotionInfos() {
        return orderPromotionInfos;
    }

    public void setOrderPromotionInfos(List<OrderPromotionInfosDTO> orderPromotionInfos) {
        this.orderPromotionInfos = orderPromotionInfos;
    }

    public Double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(Double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public String getPreferentialTypeEnum() {
        return preferentialTypeEnum;
    }

    public void setPreferentialTypeEnum(String preferentialTypeEnum) {
        this.preferentialTypeEnum = preferentialTypeEnum;
    }

    /**
     * It is static nested, unlike ListBean and ProductInfoItemBean, so it can be created and
     * serialized without any outer PreferentialInfoBean.
     */
    public static class OrderPromotionInfosDTO implements Serializable {

        /**
         * Quota and threshold are Strings rather than numbers, so numeric use needs parsing and
         * fails on null or non-numeric text.
         */
        private String preferentialQuota;
        private String preferentialThreshold;
        private String preferentialType;
        private String thresholdUnit;

        public String getPreferentialQuota() {
            return preferentialQuota;
        }

        public void setPreferentialQuota(String preferentialQuota) {
            this.preferentialQuota = preferentialQuota;
        }

        public String getPreferentialThreshold() {
            return preferentialThreshold;
        }

        public void setPreferentialThreshold(String preferentialThreshold) {
            this.preferentialThreshold = preferentialThreshold;
        }

        public String getPreferentialType() {
            return preferentialType;
        }

        public void setPreferentialType(String preferentialType) {
            this.preferentialType = preferentialType;
        }

        public String getThresholdUnit() {
            return thresholdUnit;
        }

        public void setThresholdUnit(String thresholdUnit) {
            this.thresholdUnit = thresholdUnit;
        }
    }
}
