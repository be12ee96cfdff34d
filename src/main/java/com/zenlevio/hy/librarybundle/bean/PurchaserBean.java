/*
 * Holds one purchaser as an id, a display name and an enabled flag; it is Serializable, and
 * CacheUtils stores it as JSON under its purchaser key and returns it from getPurchaser.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class PurchaserBean implements Serializable {
    private String purchaserId;
    private String purchaserName;
    /**
     * A boxed Boolean, so it can be null as well as true or false; unboxing it directly would
     * throw when it is null.
     */
    private Boolean enabled;

    public String getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(String purchaserId) {
        this.purchaserId = purchaserId;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    // The option pickers show this text for the entry
    @Override
    public String toString() {
        return purchaserName;
    }
}
