/*
 * Holds a shipment's consign time, memo and state description as plain fields with no logic.
 * consignTime is a boxed Long, so it is null when unset rather than zero.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class LogisticsBean implements Serializable {
    private Long consignTime;
    private String memo;
    private String stateDesc;

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public Long getConsignTime() {
        return consignTime;
    }

    public void setConsignTime(Long consignTime) {
        this.consignTime = consignTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
