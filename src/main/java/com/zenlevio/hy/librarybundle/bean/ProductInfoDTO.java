/*
 * Holds one product line: name, manufacturer, specification, image, expiration time,
 * apportionmentPrice, quantity and gift flag. Unlike OrderShipProductDTO it is not Serializable,
 * and it names its time expirationTime rather than expireDate.
 */
package com.zenlevio.hy.librarybundle.bean;

public class ProductInfoDTO {
    private String productName;
    private String manufacturer;
    private String specification;
    private String imageUrl;
    /**
     * Boxed Long, so it is null when absent and needs a null check before unboxing.
     */
    private Long expirationTime;
    /**
     * The price is text, so arithmetic needs parsing first; nothing here derives it from quantity.
     */
    private String apportionmentPrice;
    /**
     * Primitive int that defaults to 0; its range is not checked.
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

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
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

    public Long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getApportionmentPrice() {
        return apportionmentPrice;
    }

    public void setApportionmentPrice(String apportionmentPrice) {
        this.apportionmentPrice = apportionmentPrice;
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
