/*
 * Serializable holder for one product id, which lets it sit inside the Serializable
 * GridsContentListDTO.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class GoodsListDTO implements Serializable {
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
