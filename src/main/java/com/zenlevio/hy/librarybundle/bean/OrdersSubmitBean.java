/*
 * Holds a single orderId string, stored and returned as given.
 */
package com.zenlevio.hy.librarybundle.bean;

public class OrdersSubmitBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
