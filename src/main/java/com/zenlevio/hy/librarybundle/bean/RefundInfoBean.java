/*
 * Describes one refund: its numbers and status, the money involved, the reasons and remarks, who
 * applied and through which channel, the time of each step, and the refunded products. Every field
 * is a plain value set through its setter or by a JSON parser; there is no logic, so what a status
 * value or a combination of flags means is decided by the code that reads them.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class RefundInfoBean {
    private String refundNo;
    private String orderNo;
    private String status;
    /**
     * The refunded amount is a String while deliveryAmount is a Double, so code that adds the two
     * must parse this one first.
     */
    private String refundAmount;
    private String reason;
    private String remark;
    private String channelTypeName;
    private String applyUser;
    private String refuseReason;
    private String failReason;
    /**
     * The four times are boxed Longs, so any that are left unset stay null rather than 0; check
     * each before formatting it.
     */
    private Long applyTime;
    private Long reviewTime;
    private Long refundConfirmTime;
    private Long cancelTime;
    /**
     * Boxed Booleans: each may be null as well as true or false, so unboxing one straight into a
     * boolean would throw a NullPointerException.
     */
    private Boolean wholeRefund;
    private Boolean returnDeliveryAmount;
    /**
     * Boxed, so an unset value is null, not 0.0.
     */
    private Double deliveryAmount;
    /**
     * Null unless set; each entry is a ProductListBean, which adds nothing to ProductInfoDTO, so
     * all product fields come from that parent.
     */
    private List<ProductListBean> productList;

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChannelTypeName() {
        return channelTypeName;
    }

    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public void setApplyUser(String applyUser) {
        this.applyUser = applyUser;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public Long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Long applyTime) {
        this.applyTime = applyTime;
    }

    public Long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(Long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public Long getRefundConfirmTime() {
        return refundConfirmTime;
    }

    public void setRefundConfirmTime(Long refundConfirmTime) {
        this.refundConfirmTime = refundConfirmTime;
    }

    public Long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public Boolean getWholeRefund() {
        return wholeRefund;
    }

    public void setWholeRefund(Boolean wholeRefund) {
        this.wholeRefund = wholeRefund;
    }

    public Boolean getReturnDeliveryAmount() {
        return returnDeliveryAmount;
    }

    public void setReturnDeliveryAmount(Boolean returnDeliveryAmount) {
        this.returnDeliveryAmount = returnDeliveryAmount;
    }

    public Double getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(Double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * A refunded product, the same as the products of an after-sale record.
     */
    public static class ProductListBean extends ProductInfoDTO {
    }
}
