/*
 * Holds a list of product records. Each record has an id, a name, an image URL, a manufacturer, a
 * specification, an expiry time, a price label, a base price as text and two flags. The class has
 * getters and setters only.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class CollectionBean {
    /**
     * This stays null until it is set, so getList can return null rather than an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Because the class is static, each record can be created without an enclosing CollectionBean.
     */
    public static class ListBean {
        private String productId;
        private String productName;
        private String imageUrl;
        private String manufacturer;
        private String specification;
        /**
         * expireDate is a boxed Long and is null when it is never set, so unboxing it without a
         * check throws NullPointerException.
         */
        private Long expireDate;
        private String priceChineseName;
        /**
         * The base price is text, so it is shown as given, with no rounding.
         */
        private String basePrice;
        /**
         * onShelf and outOfBusiness are Boolean objects, so each has three states: true, false and
         * null. A test such as if (item.getOnShelf()) throws NullPointerException on null, while
         * Boolean.TRUE.equals(item.getOnShelf()) treats null as false.
         */
        private Boolean onShelf;
        private Boolean outOfBusiness;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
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

        public Long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(Long expireDate) {
            this.expireDate = expireDate;
        }

        public String getPriceChineseName() {
            return priceChineseName;
        }

        public void setPriceChineseName(String priceChineseName) {
            this.priceChineseName = priceChineseName;
        }

        public String getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(String basePrice) {
            this.basePrice = basePrice;
        }

        /**
         * This returns the boxed value as stored, including null.
         */
        public Boolean getOnShelf() {
            return onShelf;
        }

        public void setOnShelf(Boolean onShelf) {
            this.onShelf = onShelf;
        }

        public Boolean getOutOfBusiness() {
            return outOfBusiness;
        }

        public void setOutOfBusiness(Boolean outOfBusiness) {
            this.outOfBusiness = outOfBusiness;
        }
    }
}
