/*
 * The signed-in user's account, staff name and mobile number; CacheUtils saves it as JSON under
 * its user key, and getUserBean returns null when none is saved.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String account;
    private String staffName;
    private String mobile;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
