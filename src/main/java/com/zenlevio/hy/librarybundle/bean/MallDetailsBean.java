/*
 * Holds one product's detail record: identity and packaging text, dates, prices and margins, shelf
 * and sale flags, and a list of promotion schemes. Only getProductName adds logic, mapping a null
 * or empty name to ""; every other getter returns its field as stored. Boxed fields stay null when
 * unset. availableInventory, basePrice and the package counts are Strings, while retail price,
 * gross margin and net profit are Doubles. Callers must parse the Strings and null-check the
 * Doubles.
 */
package com.zenlevio.hy.librarybundle.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MallDetailsBean implements Serializable {
    private String approvalNumber;
    private String availableInventory;
    private String basePrice;
    private Boolean collection;
    /**
     * Elements are CartBean.DealNoticeInfosBean, a type shared with CartBean. The getter and
     * setter hand over the same list reference, with no copy.
     */
    private List<CartBean.DealNoticeInfosBean> dealNoticeInfos;
    /**
     * Dates are Long values kept as given. Nothing here converts them or checks that
     * productionDate comes before expireDate.
     */
    private Long expireDate;
    /**
     * grossMargin and netProfit are supplied values and are not computed here from basePrice or
     * referenceRetailPrice.
     */
    private Double grossMargin;
    private String largePackageNum;
    private String manufacturer;
    private Double netProfit;
    private String middlePackageNum;
    /**
     * The three status flags and collection are Booleans that may be null. Unboxing one directly
     * in a condition throws NullPointerException, so compare with Boolean.TRUE or check for null
     * first.
     */
    private Boolean onShelf;
    private Boolean outOfBusiness;
    private Boolean outOfSale;
    private String productErpNo;
    private String productId;
    private String productName;
    private Long productionDate;
    private Double referenceRetailPrice;
    private List<SchemeInfosBean> schemeInfos;
    private String specification;
    private String subTitle;
    /**
     * Also a nullable Boolean, and it needs the same care when unboxed as the flags above.
     */
    private Boolean separable;
    private String unit;

    public List<CartBean.DealNoticeInfosBean> getDealNoticeInfos() {
        return dealNoticeInfos;
    }

    public void setDealNoticeInfos(List<CartBean.DealNoticeInfosBean> dealNoticeInfos) {
        this.dealNoticeInfos = dealNoticeInfos;
    }

    public String getProductErpNo() {
        return productErpNo;
    }

    public void setProductErpNo(String productErpNo) {
        this.productErpNo = productErpNo;
    }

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

    public Boolean getOutOfSale() {
        return outOfSale;
    }

    public void setOutOfSale(Boolean outOfSale) {
        this.outOfSale = outOfSale;
    }

    public Boolean getCollection() {
        return collection;
    }

    public void setCollection(Boolean collection) {
        this.collection = collection;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Boolean getSeparable() {
        return separable;
    }

    public void setSeparable(Boolean separable) {
        this.separable = separable;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getApprovalNumber() {
        return approvalNumber;
    }

    public void setApprovalNumber(String approvalNumber) {
        this.approvalNumber = approvalNumber;
    }

    public String getMiddlePackageNum() {
        return middlePackageNum;
    }

    public void setMiddlePackageNum(String middlePackageNum) {
        this.middlePackageNum = middlePackageNum;
    }

    public String getLargePackageNum() {
        return largePackageNum;
    }

    public void setLargePackageNum(String largePackageNum) {
        this.largePackageNum = largePackageNum;
    }

    public String getAvailableInventory() {
        return availableInventory;
    }

    public void setAvailableInventory(String availableInventory) {
        this.availableInventory = availableInventory;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public Long getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(Long productionDate) {
        this.productionDate = productionDate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Never returns null: TextUtils.isEmpty is true for both null and "", so either one yields "".
     * Any other text, even all spaces, is returned unchanged. The field itself may still be null,
     * because setProductName stores whatever it is given.
     */
    public String getProductName() {
        if (TextUtils.isEmpty(productName)) {
            return "";
        }
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public Double getReferenceRetailPrice() {
        return referenceRetailPrice;
    }

    public void setReferenceRetailPrice(Double referenceRetailPrice) {
        this.referenceRetailPrice = referenceRetailPrice;
    }

    public Double getGrossMargin() {
        return grossMargin;
    }

    public void setGrossMargin(Double grossMargin) {
        this.grossMargin = grossMargin;
    }

    public Double getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(Double netProfit) {
        this.netProfit = netProfit;
    }

    public List<SchemeInfosBean> getSchemeInfos() {
        return schemeInfos;
    }

    public void setSchemeInfos(List<SchemeInfosBean> schemeInfos) {
        this.schemeInfos = schemeInfos;
    }

    /**
     * One promotion scheme. Its three amounts are boxed Doubles that stay null when absent, and
     * couponType is a String that nothing here checks against the amounts.
     */
    public class SchemeInfosBean implements Serializable {
        private Double discountAmountLimitation;//每份优惠金额
        private Double threshold;//限定购买价格
        private Double quota;//限定购买数量
        private String couponType;

        public Double getDiscountAmountLimitation() {
            return discountAmountLimitation;
        }

        public void setDiscountAmountLimitation(Double discountAmountLimitation) {
            this.discountAmountLimitation = discountAmountLimitation;
        }

        public Double getThreshold() {
            return threshold;
        }

        public void setThreshold(Double threshold) {
            this.threshold = threshold;
        }

        public Double getQuota() {
            return quota;
        }

        public void setQuota(Double quota) {
            this.quota = quota;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }
    }

}
