/*
 * Holds a scheme name and an end time.
 */
package com.zenlevio.hy.librarybundle.bean;

public class PromotionEndBean {
    private String schemeName;
    /**
     * Boxed Long, so an end time that was never set reads as null.
     */
    private Long endTime;

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
