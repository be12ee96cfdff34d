/*
 * Holds a list of product line items and two count fields, with plain getters and setters and no
 * computation. Each ProductInfoItemBean is a non-static inner class, so it belongs to an enclosing
 * ProductInfoBean instance and can't be created without one. Here categoryNumber and totalNumber
 * are Strings, whereas OrderBaseInfoBean keeps fields of the same names as Integer, so moving
 * values between the two needs conversion.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class ProductInfoBean implements Serializable {

    /**
     * The list is null until set. The getter returns the stored list itself, so callers that add
     * or remove items change this bean's list.
     */
    private List<ProductInfoItemBean> productInfo;
    /**
     * Kept as a String. Nothing ties it to the size of productInfo, so a count and the list length
     * can differ unless they are set together.
     */
    private String categoryNumber;
    private String totalNumber;

    public List<ProductInfoItemBean> getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(List<ProductInfoItemBean> productInfo) {
        this.productInfo = productInfo;
    }

    public String getCategoryNumber() {
        return categoryNumber;
    }

    public void setCategoryNumber(String categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * This is an inner class rather than a static one, so creating it needs an outer instance
     * (outer.new ProductInfoItemBean()). Each item keeps a reference to that ProductInfoBean, and
     * serializing an item also writes the outer bean, its list included.
     */
    public class ProductInfoItemBean implements Serializable {

        private String approvalNumber;
        /**
         * The Long fields approvalNumberPeriod and expireDate are boxed and null until set, so
         * they must be checked before unboxing.
         */
        private Long approvalNumberPeriod;
        /**
         * The price and amount fields are all Strings, so numeric work on them needs parsing; no
         * getter derives one price from another.
         */
        private String basePrice;
        private String batchId;
        private String batchNo;
        private String commonName;
        private String detailId;
        private String discountAmount;
        private String discountUnitPrice;
        private String displayPriceType;
        private String dosageFormName;
        private String dosageFormNo;
        private String erpProductNo;
        private Long expireDate;
        /**
         * gift, selfware and special are primitive booleans, so they read false when never set and
         * can't signal a missing value.
         */
        private boolean gift;
        private String imageUrl;
        private String manufacturer;
        private String orderId;
        private String paymentAmount;
        /**
         * Declared with a wildcard, so elements come back as Object and callers must cast them to
         * whatever type was stored. setPreferentialTypeList accepts a list of any element type.
         */
        private List<?> preferentialTypeList;
        private String priceChineseName;
        private String productAmount;
        private String productId;
        private String productName;
        private String productNo;
        private String productPlace;
        private String productPrice;
        /**
         * Typed as Object, so any value can be stored. Java serialization of the item fails with
         * NotSerializableException if the stored object is not serializable.
         */
        private Object productionDate;
        /**
         * The three quantity fields are Strings with no checks linking them, so sendQuantity and
         * readySendQuantity stay consistent with quantity only if the caller keeps them so.
         */
        private String quantity;
        private String readySendQuantity;
        private boolean selfware;
        private String sendQuantity;
        private boolean special;
        private String specification;
        private String unit;

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public void setApprovalNumber(String approvalNumber) {
            this.approvalNumber = approvalNumber;
        }

        public Long getApprovalNumberPeriod() {
            return approvalNumberPeriod;
        }

        public void setApprovalNumberPeriod(Long approvalNumberPeriod) {
            this.approvalNumberPeriod = approvalNumberPeriod;
        }

        public String getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(String basePrice) {
            this.basePrice = basePrice;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getDiscountUnitPrice() {
            return discountUnitPrice;
        }

        public void setDiscountUnitPrice(String discountUnitPrice) {
            this.discountUnitPrice = discountUnitPrice;
        }

        public String getDisplayPriceType() {
            return displayPriceType;
        }

        public void setDisplayPriceType(String displayPriceType) {
            this.displayPriceType = displayPriceType;
        }

        public String getDosageFormName() {
            return dosageFormName;
        }

        public void setDosageFormName(String dosageFormName) {
            this.dosageFormName = dosageFormName;
        }

        public String getDosageFormNo() {
            return dosageFormNo;
        }

        public void setDosageFormNo(String dosageFormNo) {
            this.dosageFormNo = dosageFormNo;
        }

        public String getErpProductNo() {
            return erpProductNo;
        }

        public void setErpProductNo(String erpProductNo) {
            this.erpProductNo = erpProductNo;
        }

        /**
         * Returns the stored Long, possibly null. Unlike OrderBaseInfoBean.getExpirationTime there
         * is no clock fallback, so callers must check for null before unboxing.
         */
        public Long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(Long expireDate) {
            this.expireDate = expireDate;
        }

        public boolean isGift() {
            return gift;
        }

        public void setGift(boolean gift) {
            this.gift = gift;
        }

        /**
         * Returned as stored, with no check that it is non-empty or well formed.
         */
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

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(String paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public List<?> getPreferentialTypeList() {
            return preferentialTypeList;
        }

        public void setPreferentialTypeList(List<?> preferentialTypeList) {
            this.preferentialTypeList = preferentialTypeList;
        }

        public String getPriceChineseName() {
            return priceChineseName;
        }

        public void setPriceChineseName(String priceChineseName) {
            this.priceChineseName = priceChineseName;
        }

        public String getProductAmount() {
            return productAmount;
        }

        public void setProductAmount(String productAmount) {
            this.productAmount = productAmount;
        }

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

        public String getProductNo() {
            return productNo;
        }

        public void setProductNo(String productNo) {
            this.productNo = productNo;
        }

        public String getProductPlace() {
            return productPlace;
        }

        public void setProductPlace(String productPlace) {
            this.productPlace = productPlace;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        /**
         * Returns whatever object was set, possibly null, so callers need an instanceof check
         * before casting it.
         */
        public Object getProductionDate() {
            return productionDate;
        }

        public void setProductionDate(Object productionDate) {
            this.productionDate = productionDate;
        }

        /**
         * Returned unparsed; Integer.parseInt on it throws NumberFormatException for null, empty
         * or non-numeric text.
         */
        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getReadySendQuantity() {
            return readySendQuantity;
        }

        public void setReadySendQuantity(String readySendQuantity) {
            this.readySendQuantity = readySendQuantity;
        }

        public boolean isSelfware() {
            return selfware;
        }

        public void setSelfware(boolean selfware) {
            this.selfware = selfware;
        }

        public String getSendQuantity() {
            return sendQuantity;
        }

        public void setSendQuantity(String sendQuantity) {
            this.sendQuantity = sendQuantity;
        }

        public boolean isSpecial() {
            return special;
        }

        public void setSpecial(boolean special) {
            this.special = special;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
