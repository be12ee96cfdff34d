/*
 * Carries one payment option's flags and text as plain mutable fields. The two boolean fields are
 * primitives, so they read false until set, while the four String fields read null.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class PaymentOptionsBean implements Serializable {

    /**
     * Because this is a primitive, a missing value can't be told apart from an explicit false, and
     * an option never marked reads as disabled.
     */
    private boolean enabled;
    private String channelTypeDescription;
    private String channelType;
    private String paymentHint;
    private boolean selfInnovate;
    private String url;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getChannelTypeDescription() {
        return channelTypeDescription;
    }

    public void setChannelTypeDescription(String channelTypeDescription) {
        this.channelTypeDescription = channelTypeDescription;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getPaymentHint() {
        return paymentHint;
    }

    public void setPaymentHint(String paymentHint) {
        this.paymentHint = paymentHint;
    }

    public boolean isSelfInnovate() {
        return selfInnovate;
    }

    public void setSelfInnovate(boolean selfInnovate) {
        this.selfInnovate = selfInnovate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
