/*
 * Wraps a list of product entries, each a ListBean, in a Serializable container whose only state
 * is that list. ListBean has the same product fields as ProductsBean, except that it lacks
 * specialInfo and adds fullGiveInfo and a preferentialTypes list. Each field has a plain getter
 * and setter that store and return values unchanged. ListBean is a non-static inner class, so
 * every entry is tied to an enclosing PromotionDataBean, and serializing an entry also writes that
 * enclosing object. Callers fill the container with setList and read the entries back through
 * getList.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or on ListBean. Changing the fields of either class changes
 * the computed value and breaks reading back previously serialized data.
 */
public class PromotionDataBean implements Serializable {

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes through it show up in
     * this bean; it is null until setList is called.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getList. A null list is accepted.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Java serialization of this field requires the list implementation and every element in it to
     * be Serializable.
     */
    private List<ListBean> list;

    /**
     * Being a non-static inner class, a ListBean can only be created through an enclosing instance
     * (outer.new ListBean()) and keeps a hidden reference to it. Serializing one entry therefore
     * also writes the outer PromotionDataBean and its whole list.
     */
    public class ListBean implements Serializable {

        private String aliasName;
        private String approvalNumber;
        /**
         * availableInventory (Integer) and inventory (String) are set separately, and nothing here
         * keeps them in step.
         */
        private Integer availableInventory;
        /**
         * The prices are Strings, so a caller must parse them before any arithmetic and must
         * handle null and non-numeric text.
         */
        private String basePrice;
        private String batchId;
        private Integer changePrice;
        /**
         * control and the other Boolean flags are null until set. Unboxing one in a condition
         * throws NullPointerException; Boolean.TRUE.equals(...) treats null as false.
         */
        private Boolean control;
        private String controlMark;
        private String defaultWholesalePrice;
        private String erpProductNo;
        /**
         * expireDate is a boxed Long, so unboxing it while it is still null throws
         * NullPointerException.
         */
        private Long expireDate;
        /**
         * fullGiveInfo and reductionInfo accept any object, and readers must check the runtime
         * type before casting. A value that is not Serializable makes serialization of the entry
         * fail with NotSerializableException.
         */
        private Object fullGiveInfo;
        private String imageUrl;
        private String inventory;
        private Integer largePackageNum;
        private Integer lastBuyNum;
        private Boolean licenseExpired;
        private String manufacturer;
        private Boolean marketing;
        private String memberPrice;
        private Integer middlePackageNum;
        private Boolean newProduct;
        private Boolean onShelf;
        private Boolean onlinePay;
        private Boolean outOfBusiness;
        private Boolean outOfSale;
        private String priceChineseName;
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
        private String specialPrice;
        private String specification;
        private String subTitle;
        private String unit;
        /**
         * preferentialTypes starts as null, not an empty list, so iterating it needs a null check
         * first. Each element must be Serializable for the entry to serialize.
         */
        private List<PreferentialTypesBean> preferentialTypes;

        /**
         * Returns the stored list reference directly; changes made through it alter this entry.
         */
        public List<PreferentialTypesBean> getPreferentialTypes() {
            return preferentialTypes;
        }

        public String getMinimumSaleQuantity() {
            return minimumSaleQuantity;
        }

        public void setMinimumSaleQuantity(String minimumSaleQuantity) {
            this.minimumSaleQuantity = minimumSaleQuantity;
        }

        /**
         * Declared after its getter and setter; field order in the class body does not affect
         * access.
         */
        private String minimumSaleQuantity;

        public void setPreferentialTypes(List<PreferentialTypesBean> preferentialTypes) {
            this.preferentialTypes = preferentialTypes;
        }


        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public void setApprovalNumber(String approvalNumber) {
            this.approvalNumber = approvalNumber;
        }

        public Integer getAvailableInventory() {
            return availableInventory;
        }

        public void setAvailableInventory(Integer availableInventory) {
            this.availableInventory = availableInventory;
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
         * Returns the stored object unchanged; callers decide its type before use.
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

        /**
         * Unlike ProductsBean.getSellingPoints, this returns the field as stored, so the result
         * can be null or empty. Code that moves values between the two types must handle null here
         * itself.
         */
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

        public Boolean getSpecial() {
            return special;
        }

        public void setSpecial(Boolean special) {
            this.special = special;
        }

        /**
         * This entry type has specialPrice and the special flag but no specialInfo field, so that
         * data is not carried over when copying from a ProductsBean.
         */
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
         * Stores the reference unchanged, like every setter in ListBean; no trimming or validation
         * happens.
         */
        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
