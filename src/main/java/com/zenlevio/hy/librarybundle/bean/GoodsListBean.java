/*
 * Holds a total count next to a list of ListBean entries. Each entry describes one product with
 * identifiers, names, prices, stock, package sizes, sale flags and promotion data. ListBean is a
 * static nested class, unlike the inner beans elsewhere in this package, so it can be created on
 * its own with new GoodsListBean.ListBean(). Accessors pass values straight through except
 * getMultipleSaleQuantity, which returns 1 when nothing was set. Fields are wrappers, Strings or
 * Object, so unset values read as null, and prices and quantities come in mixed types that callers
 * have to reconcile.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListBean implements Serializable {

    /**
     * total is kept apart from list, and nothing here ties it to list.size(); either one can be
     * null on its own.
     */
    private Integer total;
    private List<ListBean> list;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Being static, an entry holds no hidden reference to an enclosing GoodsListBean, so it can be
     * kept or moved without one.
     */
    public static class ListBean implements Serializable {

        /**
         * The four identifiers productNo, productId, productErpNo and erpProductNo are stored
         * independently, and no accessor maps one to another, so lookup code has to choose which
         * one it compares.
         */
        private String productNo;
        private String productId;
        private String productErpNo;
        private String erpProductNo;
        private String productName;
        private String aliasName;
        private String subTitle;
        private String specification;
        private String unit;
        private String manufacturer;
        private String approvalNumber;
        /**
         * The price fields from basePrice to defaultWholesalePrice are Strings, so arithmetic or
         * ordering needs parsing first, and the caller must handle null or non-numeric text.
         * batchId sits among them but holds an identifier, not a price.
         */
        private String basePrice;
        private String batchId;
        private String specialPrice;
        private String memberPrice;
        private String referenceRetailPrice;
        private String defaultWholesalePrice;
        /**
         * inventory is text, while availableInventory below is an Integer; they are separate
         * fields, and no accessor derives one from the other.
         */
        private String inventory;
        private String sellingPoints;
        private Integer changePrice;
        /**
         * The three package counts are nullable Integers with no relation enforced between them,
         * so a caller multiplying them must guard against unboxing null.
         */
        private Integer largePackageNum;
        private Integer middlePackageNum;
        private Integer smallPackageNum;
        /**
         * Each Boolean flag has three states, true, false and null; unboxing a null flag in a
         * condition throws NullPointerException, whereas Boolean.TRUE.equals(flag) yields false
         * for null.
         */
        private Boolean control;
        private Boolean newProduct;
        private Boolean marketing;
        private Boolean outOfBusiness;
        private Boolean outOfSale;
        private Boolean special;
        private Boolean onlinePay;
        private Boolean licenseExpired;
        private Integer availableInventory;
        /**
         * These three promotion details are typed Object, so whatever value was stored comes back
         * as is, and callers must check its runtime type before casting.
         */
        private Object fullGiveInfo;
        private Object reductionInfo;
        private Object specialInfo;
        /**
         * Boxed Long, so an unset expiry reads as null instead of 0.
         */
        private Long expireDate;
        /**
         * The list is stored and returned by reference, so a caller that edits the returned list
         * changes this entry's list.
         */
        private List<PreferentialTypesBean> preferentialTypes;
        private Boolean selfware;//自有品牌标识
        private Boolean separable;//是否可拆零
        private Boolean onShelf;//是否上货架
        private Boolean purchaser;//是否采购员
        private String controlMark;//管控标识
        private String imageUrl;//商品封面图
        private String priceChineseName;//价格名称
        private Integer lastBuyNum;//上次购买数量

        public List<PreferentialTypesBean> getPreferentialTypes() {
            return preferentialTypes;
        }

        /**
         * Returns the minimum as the raw String with no default, unlike getMultipleSaleQuantity
         * next to it; a caller comparing it with a count must parse it and handle null.
         */
        public String getMinimumSaleQuantity() {
            return minimumSaleQuantity;
        }

        public void setMinimumSaleQuantity(String minimumSaleQuantity) {
            this.minimumSaleQuantity = minimumSaleQuantity;
        }

        /**
         * Returns 1 when the field is null, so callers can step or multiply a quantity by the
         * result without a null check: a stored null gives 1, and a stored 5 gives 5. Only null is
         * replaced; a stored 0 or negative number comes back unchanged.
         */
        public Integer getMultipleSaleQuantity() {
            return multipleSaleQuantity == null ? 1 : multipleSaleQuantity;
        }

        /**
         * Storing null here does not remove the default: the next getMultipleSaleQuantity call
         * still returns 1.
         */
        public void setMultipleSaleQuantity(Integer multipleSaleQuantity) {
            this.multipleSaleQuantity = multipleSaleQuantity;
        }

        /**
         * These two fields are declared after the accessors that use them, which Java allows;
         * their position does not affect initialisation, and both start as null.
         */
        private String minimumSaleQuantity;// 最小起售量
        private Integer multipleSaleQuantity;// 购买系数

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

        /**
         * Returned as stored, so a missing value comes back as null, and unboxing it without a
         * check throws NullPointerException.
         */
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

        /**
         * licenseExpired is a separately stored flag; nothing in this class compares expireDate
         * with the current time to work it out.
         */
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

        /**
         * Like every accessor in this class except getMultipleSaleQuantity, getUnit applies no
         * default, so a missing unit comes back as null.
         */
        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }


    }
}
