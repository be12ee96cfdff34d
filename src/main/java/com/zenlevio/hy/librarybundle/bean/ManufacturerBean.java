/*
 * Holds one conditionId and conditionName pair as plain strings. It does not override toString,
 * unlike OrganizationBean, so printing it gives Object's default text.
 */
package com.zenlevio.hy.librarybundle.bean;

public class ManufacturerBean {
    private String conditionId;
    private String conditionName;

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }
}
