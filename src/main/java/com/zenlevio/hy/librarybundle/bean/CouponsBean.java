/*
 * Holds one coupon's attributes as plain serializable data. Each getter returns its field
 * unchanged with no default for null, so every wrapper-typed value may be null until set.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class CouponsBean implements Serializable {

    /**
     * Status, type, scope and expiry type are free strings, and nothing here limits them to a
     * fixed set of values.
     */
    private String couponId;
    private String couponStatus;
    private String couponType;
    /**
     * Numeric limits are nullable Doubles, and unboxing a null one into double throws
     * NullPointerException.
     */
    private Double discountAmountLimitation;
    /**
     * expirationDuration is stored separately from the start and end times, and nothing here
     * derives one from the others.
     */
    private Double expirationDuration;
    /**
     * Start and end times are nullable Long values with no unit applied and no check that start
     * comes before end.
     */
    private Long expirationEndTime;
    private Long expirationStartTime;
    private String expiryDateType;
    private String preferentialId;
    private String productScopeType;
    /**
     * quota is text while threshold is a Double, so comparing the two requires parsing quota
     * first.
     */
    private String quota;
    /**
     * Boolean wrapper that is null when unset, so test it with Boolean.TRUE.equals rather than by
     * unboxing.
     */
    private Boolean received;
    private String schemeId;
    private Double threshold;
    private String thresholdUnit;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public Double getDiscountAmountLimitation() {
        return discountAmountLimitation;
    }

    public void setDiscountAmountLimitation(Double discountAmountLimitation) {
        this.discountAmountLimitation = discountAmountLimitation;
    }

    public Double getExpirationDuration() {
        return expirationDuration;
    }

    public void setExpirationDuration(Double expirationDuration) {
        this.expirationDuration = expirationDuration;
    }

    public Long getExpirationEndTime() {
        return expirationEndTime;
    }

    public void setExpirationEndTime(Long expirationEndTime) {
        this.expirationEndTime = expirationEndTime;
    }

    public Long getExpirationStartTime() {
        return expirationStartTime;
    }

    public void setExpirationStartTime(Long expirationStartTime) {
        this.expirationStartTime = expirationStartTime;
    }

    public String getExpiryDateType() {
        return expiryDateType;
    }

    public void setExpiryDateType(String expiryDateType) {
        this.expiryDateType = expiryDateType;
    }

    public String getPreferentialId() {
        return preferentialId;
    }

    public void setPreferentialId(String preferentialId) {
        this.preferentialId = preferentialId;
    }

    public String getProductScopeType() {
        return productScopeType;
    }

    public void setProductScopeType(String productScopeType) {
        this.productScopeType = productScopeType;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public Boolean getReceived() {
        return received;
    }

    public void setReceived(Boolean received) {
        this.received = received;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public Double getThreshold() {
        return threshold;
    }

    public void setThreshold(Double threshold) {
        this.threshold = threshold;
    }

    public String getThresholdUnit() {
        return thresholdUnit;
    }

    public void setThresholdUnit(String thresholdUnit) {
        this.thresholdUnit = thresholdUnit;
    }
}
