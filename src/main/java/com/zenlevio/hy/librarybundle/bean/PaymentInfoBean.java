/*
 * Holds a channel name, an end time and a payment amount as text.
 */
package com.zenlevio.hy.librarybundle.bean;

public class PaymentInfoBean {
    private String channelTypeName;
    /**
     * Boxed Long, so it is null when absent; this code does not fix its unit.
     */
    private Long endTime;
    /**
     * The amount is text, so parse it before doing arithmetic.
     */
    private String paymentAmount;

    public String getChannelTypeName() {
        return channelTypeName;
    }

    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
