/*
 * Carries product data as plain serializable objects: a total count next to a list of ListBean
 * items, each holding one product's stock, price, packaging, status flags and promotion values.
 * The types have no behaviour beyond getters and setters, so every value is stored and returned
 * exactly as set, with no validation, defaulting or copying. All fields are wrapper or reference
 * types, so any of them is null until it is set.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class QuickOrderBean implements Serializable {
    /**
     * total is held apart from list, so it need not equal list.size(); nothing in this class ties
     * the two together.
     */
    private Integer total;
    private List<ListBean> list;

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by every
     * holder of this bean; null if setList was never called.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show through
     * getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Returns null when no total was set; unboxing it to an int, as in arithmetic or a comparison
     * with an int, throws NullPointerException.
     */
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Static nested, so instances can be created and serialized without an enclosing
     * QuickOrderBean instance.
     */
    public static class ListBean implements Serializable{
        /**
         * Numeric stock count, unlike inventory, which is held as a String; the two are set
         * independently and nothing here keeps them in agreement.
         */
        private Integer availableInventory;
        private String approvalNumber;
        /**
         * Prices in this class, such as basePrice, memberPrice and specialPrice, are kept as
         * Strings, so callers must parse them before arithmetic and handle null or non-numeric
         * text.
         */
        private String basePrice;

        private String batchId;
        private Integer changePrice;
        /**
         * Boolean flags here are wrapper types with three states, true, false and null; a null
         * unboxed in an if condition throws NullPointerException, so callers should test with
         * Boolean.TRUE.equals.
         */
        private Boolean control;

        private String controlMark;
        private String defaultWholesalePrice;
        private String erpProductNo;
        /**
         * Stored as a Long with no unit or time zone applied here; null when absent.
         */
        private Long expireDate;
        /**
         * Declared as Object, so any value can be stored; Java serialization of the enclosing
         * ListBean succeeds only if the value held here, like those in reductionInfo and
         * specialInfo, is itself serializable.
         */
        private Object fullGiveInfo;
        private String imageUrl;
        private String inventory;
        /**
         * Package counts are Integers while minimumSaleQuantity is a String, so mixing them in
         * arithmetic needs a parse step and null checks.
         */
        private Integer largePackageNum;
        private Integer lastBuyNum;
        private Boolean licenseExpired;
        private String manufacturer;
        private Boolean marketing;
        private String memberPrice;
        private Integer middlePackageNum;
        private String minimumSaleQuantity;
        private Boolean newProduct;
        private Boolean onShelf;
        private Boolean onlinePay;
        private Boolean outOfBusiness;
        private Boolean outOfSale;

        private String priceChineseName;
        /**
         * productErpNo, productId, productNo and erpProductNo are four independent String fields;
         * nothing here links, compares or deduplicates them.
         */
        private String productErpNo;
        private String productId;
        private String productName;
        private String productNo;
        private Boolean purchaser;
        private Object reductionInfo;
        private String referenceRetailPrice;
        private Boolean selfware;
        private String sellingPoints;
        private Boolean separable;
        private Integer smallPackageNum;
        private Boolean special;
        private Object specialInfo;
        private String specialPrice;
        private String specification;
        private String subTitle;
        private String unit;

        /**
         * The element type is declared elsewhere; this class only stores and returns the list
         * reference.
         */
        private List<PreferentialTypesBean> preferentialTypes;

        public List<PreferentialTypesBean> getPreferentialTypes() {
            return preferentialTypes;
        }

        public String getMinimumSaleQuantity() {
            return minimumSaleQuantity;
        }

        public void setMinimumSaleQuantity(String minimumSaleQuantity) {
            this.minimumSaleQuantity = minimumSaleQuantity;
        }

        public void setPreferentialTypes(List<PreferentialTypesBean> preferentialTypes) {
            this.preferentialTypes = preferentialTypes;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        /**
         * Declared after the methods that use it, which Java allows for fields; it behaves like
         * every other field here and is null until set.
         */
        private String aliasName;

        public Integer getAvailableInventory() {
            return availableInventory;
        }

        public void setAvailableInventory(Integer availableInventory) {
            this.availableInventory = availableInventory;
        }

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public void setApprovalNumber(String approvalNumber) {
            this.approvalNumber = approvalNumber;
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

        public Integer getChangePrice() {
            return changePrice;
        }

        public void setChangePrice(Integer changePrice) {
            this.changePrice = changePrice;
        }

        public Boolean getControl() {
            return control;
        }

        public void setControl(Boolean control) {
            this.control = control;
        }

        public String getControlMark() {
            return controlMark;
        }

        public void setControlMark(String controlMark) {
            this.controlMark = controlMark;
        }

        public String getDefaultWholesalePrice() {
            return defaultWholesalePrice;
        }

        public void setDefaultWholesalePrice(String defaultWholesalePrice) {
            this.defaultWholesalePrice = defaultWholesalePrice;
        }

        public String getErpProductNo() {
            return erpProductNo;
        }

        public void setErpProductNo(String erpProductNo) {
            this.erpProductNo = erpProductNo;
        }

        public Long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(Long expireDate) {
            this.expireDate = expireDate;
        }

        /**
         * Returns the stored object as is; callers must check its runtime type before casting,
         * since a wrong cast throws ClassCastException.
         */
        public Object getFullGiveInfo() {
            return fullGiveInfo;
        }

        public void setFullGiveInfo(Object fullGiveInfo) {
            this.fullGiveInfo = fullGiveInfo;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public Integer getLargePackageNum() {
            return largePackageNum;
        }

        public void setLargePackageNum(Integer largePackageNum) {
            this.largePackageNum = largePackageNum;
        }

        public Integer getLastBuyNum() {
            return lastBuyNum;
        }

        public void setLastBuyNum(Integer lastBuyNum) {
            this.lastBuyNum = lastBuyNum;
        }

        public Boolean getLicenseExpired() {
            return licenseExpired;
        }

        public void setLicenseExpired(Boolean licenseExpired) {
            this.licenseExpired = licenseExpired;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public Boolean getMarketing() {
            return marketing;
        }

        public void setMarketing(Boolean marketing) {
            this.marketing = marketing;
        }

        public String getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(String memberPrice) {
            this.memberPrice = memberPrice;
        }

        public Integer getMiddlePackageNum() {
            return middlePackageNum;
        }

        public void setMiddlePackageNum(Integer middlePackageNum) {
            this.middlePackageNum = middlePackageNum;
        }

        public Boolean getNewProduct() {
            return newProduct;
        }

        public void setNewProduct(Boolean newProduct) {
            this.newProduct = newProduct;
        }

        public Boolean getOnShelf() {
            return onShelf;
        }

        public void setOnShelf(Boolean onShelf) {
            this.onShelf = onShelf;
        }

        public Boolean getOnlinePay() {
            return onlinePay;
        }

        public void setOnlinePay(Boolean onlinePay) {
            this.onlinePay = onlinePay;
        }

        public Boolean getOutOfBusiness() {
            return outOfBusiness;
        }

        public void setOutOfBusiness(Boolean outOfBusiness) {
            this.outOfBusiness = outOfBusiness;
        }

        public Boolean getOutOfSale() {
            return outOfSale;
        }

        public void setOutOfSale(Boolean outOfSale) {
            this.outOfSale = outOfSale;
        }

        public String getPriceChineseName() {
            return priceChineseName;
        }

        public void setPriceChineseName(String priceChineseName) {
            this.priceChineseName = priceChineseName;
        }

        public String getProductErpNo() {
            return productErpNo;
        }

        public void setProductErpNo(String productErpNo) {
            this.productErpNo = productErpNo;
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

        public Boolean getPurchaser() {
            return purchaser;
        }

        public void setPurchaser(Boolean purchaser) {
            this.purchaser = purchaser;
        }

        public Object getReductionInfo() {
            return reductionInfo;
        }

        public void setReductionInfo(Object reductionInfo) {
            this.reductionInfo = reductionInfo;
        }

        public String getReferenceRetailPrice() {
            return referenceRetailPrice;
        }

        public void setReferenceRetailPrice(String referenceRetailPrice) {
            this.referenceRetailPrice = referenceRetailPrice;
        }

        public Boolean getSelfware() {
            return selfware;
        }

        public void setSelfware(Boolean selfware) {
            this.selfware = selfware;
        }

        public String getSellingPoints() {
            return sellingPoints;
        }

        public void setSellingPoints(String sellingPoints) {
            this.sellingPoints = sellingPoints;
        }

        public Boolean getSeparable() {
            return separable;
        }

        public void setSeparable(Boolean separable) {
            this.separable = separable;
        }

        public Integer getSmallPackageNum() {
            return smallPackageNum;
        }

        public void setSmallPackageNum(Integer smallPackageNum) {
            this.smallPackageNum = smallPackageNum;
        }

        /**
         * special and specialPrice are set separately, so a true flag does not ensure that
         * specialPrice is non-null.
         */
        public Boolean getSpecial() {
            return special;
        }

        public void setSpecial(Boolean special) {
            this.special = special;
        }

        public Object getSpecialInfo() {
            return specialInfo;
        }

        public void setSpecialInfo(Object specialInfo) {
            this.specialInfo = specialInfo;
        }

        public String getSpecialPrice() {
            return specialPrice;
        }

        public void setSpecialPrice(String specialPrice) {
            this.specialPrice = specialPrice;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * Accepts null and does no trimming or validation, so an empty or blank unit is stored
         * exactly as given.
         */
        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
