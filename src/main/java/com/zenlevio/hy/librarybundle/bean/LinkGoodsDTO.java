/*
 * Serializable holder for one string named value, with no check on its contents.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class LinkGoodsDTO implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
