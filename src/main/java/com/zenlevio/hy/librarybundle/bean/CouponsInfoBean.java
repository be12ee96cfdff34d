/*
 * Holds a coupon's type string plus two numeric values, threshold and quota.
 */
package com.zenlevio.hy.librarybundle.bean;

public class CouponsInfoBean {
    private String couponType;
    /**
     * Boxed Double, so either value can be null; unboxing a null into a double throws
     * NullPointerException.
     */
    private Double threshold;
    private Double quota;

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public Double getThreshold() {
        return threshold;
    }

    public void setThreshold(Double threshold) {
        this.threshold = threshold;
    }

    public Double getQuota() {
        return quota;
    }

    public void setQuota(Double quota) {
        this.quota = quota;
    }
}
