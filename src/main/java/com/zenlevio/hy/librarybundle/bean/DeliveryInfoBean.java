/*
 * Holds a delivery amount that reads as zero when unset, plus a nullable return flag. The nested
 * CartBean.DeliveryInfoBean is a separate class with a String amount.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class DeliveryInfoBean implements Serializable {

    private Double deliveryAmount;
    private Boolean needReturn;

    // A missing delivery amount counts as zero
    public Double getDeliveryAmount() {
        // Null and an explicit 0.0 both read back as 0.0, so callers cannot tell them apart, while
        // the field itself still holds null.
        if (deliveryAmount == null){
            return 0.0;
        }
        return deliveryAmount;
    }

    public void setDeliveryAmount(Double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public Boolean getNeedReturn() {
        return needReturn;
    }

    public void setNeedReturn(Boolean needReturn) {
        this.needReturn = needReturn;
    }
}
