/*
 * Holds a payment status code and its name as two strings.
 */
package com.zenlevio.hy.librarybundle.bean;

public class PaymentSuccessBean {
    /**
     * The two are set separately, so nothing here keeps the name in step with the code.
     */
    private String paymentStatus;
    private String paymentStatusName;

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentStatusName() {
        return paymentStatusName;
    }

    public void setPaymentStatusName(String paymentStatusName) {
        this.paymentStatusName = paymentStatusName;
    }
}
