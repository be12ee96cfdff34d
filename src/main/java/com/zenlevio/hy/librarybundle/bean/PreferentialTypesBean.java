/*
 * Pairs one type value with its descriptive text, both plain Strings that read null until set.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class PreferentialTypesBean implements Serializable {

    private String preferentialTypeDesc;
    /**
     * It has the same String type as PreferentialInfoBean's preferentialTypeEnum field, so the two
     * can be compared with equals.
     */
    private String preferentialTypeEnum;

    public String getPreferentialTypeDesc() {
        return preferentialTypeDesc;
    }

    public void setPreferentialTypeDesc(String preferentialTypeDesc) {
        this.preferentialTypeDesc = preferentialTypeDesc;
    }

    public String getPreferentialTypeEnum() {
        return preferentialTypeEnum;
    }

    public void setPreferentialTypeEnum(String preferentialTypeEnum) {
        this.preferentialTypeEnum = preferentialTypeEnum;
    }
}
