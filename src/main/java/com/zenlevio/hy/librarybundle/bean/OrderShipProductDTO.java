/*
 * Serializable product line with a name, a specification, an image, an expiry time, a quantity and
 * a gift flag; OrderListBean.ProductInfoBean extends it.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class OrderShipProductDTO implements Serializable {
    private String productName;
    private String specification;
    private String imageUrl;
    /**
     * Boxed Long, so it is null when no expiry was set; this code does not fix its unit.
     */
    private Long expireDate;
    /**
     * Primitive int, so an unset quantity reads 0; no bound is checked, and negative values are
     * kept.
     */
    private int quantity;
    /**
     * Primitive boolean, so it is false unless set.
     */
    private boolean gift;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }
}
