/*
 * Holds three point figures as Strings with plain getters and setters, and computes none of them
 * from the others.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

/**
 * @description 积分信息bean
 */
public class PointInfoBean implements Serializable {

    /**
     * Kept as a String, so numeric use needs parsing, which fails on null or non-numeric text.
     */
    private String availablePoint;
    private String consumePoint;
    private String totalPoint;

    public String getAvailablePoint() {
        return availablePoint;
    }

    public void setAvailablePoint(String availablePoint) {
        this.availablePoint = availablePoint;
    }

    public String getConsumePoint() {
        return consumePoint;
    }

    public void setConsumePoint(String consumePoint) {
        this.consumePoint = consumePoint;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }
}
