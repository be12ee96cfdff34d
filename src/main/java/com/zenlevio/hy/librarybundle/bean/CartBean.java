/*
 * Models a cart as nested serializable beans. The outer class holds totals, counts, a coupon id
 * and delivery info. Items sit in lists of OrdinaryItemsBean, either directly or inside
 * GiftGroupsBean groups that pair items with gift items and with rule values held in
 * LackRuleDetailBean. The same OrdinaryItemsBean type is reused for ordinary, invalid, gift and
 * grouped items, so its flags describe an item wherever it appears. Accessors store or return
 * fields as they are, except getSelectedDiscounts and getMultipleSaleQuantity, which substitute a
 * default for null, and no call order is required.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so instances can pass through Java serialization, and the nested bean
 * types implement it too. The List fields are declared by interface, so whether a stored list
 * serializes depends on the concrete list instance passed in.
 */
public class CartBean implements Serializable {

    /**
     * The amount fields selectedAmount, deliveryCalculateAmount and selectedPaymentAmount are held
     * as text and never parsed by this class, so callers convert them themselves, while
     * selectedDiscounts is numeric.
     */
    private String selectedAmount;
    private String deliveryCalculateAmount;
    private String couponId;
    /**
     * Nullable Double; its getter turns null into 0.0, but the field itself keeps null until a
     * value is set.
     */
    private Double selectedDiscounts;

    /**
     * Returns the stored list reference, not a copy, so changes made through it alter this bean;
     * null when never set.
     */
    public List<DealNoticeInfosBean> getDealNoticeInfos() {
        return dealNoticeInfos;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list show through this bean.
     */
    public void setDealNoticeInfos(List<DealNoticeInfosBean> dealNoticeInfos) {
        this.dealNoticeInfos = dealNoticeInfos;
    }

    public List<DiscountsDetailBean> getDiscountsDetail() {
        return discountsDetail;
    }

    public void setDiscountsDetail(List<DiscountsDetailBean> discountsDetail) {
        this.discountsDetail = discountsDetail;
    }

    /**
     * Full reductions share the GiftGroupsBean type with giftGroups, so each entry carries the
     * same enjoy flag, rule details and item lists.
     */
    public List<GiftGroupsBean> getFullReductions() {
        return fullReductions;
    }

    public void setFullReductions(List<GiftGroupsBean> fullReductions) {
        this.fullReductions = fullReductions;
    }

    /**
     * Invalid items use the ordinary item type. OrdinaryItemsBean also has its own invalidCartItem
     * flag, which this list neither sets nor checks.
     */
    public List<OrdinaryItemsBean> getInvalidCartItems() {
        return invalidCartItems;
    }

    public void setInvalidCartItems(List<OrdinaryItemsBean> invalidCartItems) {
        this.invalidCartItems = invalidCartItems;
    }

    /**
     * Fields declared after the accessors above are still visible to them, because field scope
     * inside a Java class does not depend on declaration order.
     */
    private List<DealNoticeInfosBean> dealNoticeInfos;

    private List<DiscountsDetailBean> discountsDetail;
    private List<GiftGroupsBean> fullReductions;
    private List<OrdinaryItemsBean> invalidCartItems;

    /**
     * This resolves to the nested CartBean.DeliveryInfoBean, which shadows the top-level
     * DeliveryInfoBean of the same package. The nested one keeps deliveryAmount as a String and
     * has no null default.
     */
    private DeliveryInfoBean deliveryInfo;
    /**
     * Counts are Integer wrappers and may be null when not set. Unboxing a null into int throws
     * NullPointerException, so callers check before doing arithmetic.
     */
    private Integer allItemsCount;
    private Integer allItemsQuantitySum;
    private Integer checkedItemsCount;
    private Integer checkedItemsQuantitySum;

    private String selectedPaymentAmount;

    /**
     * Ordinary items and gift groups are separate lists; nothing here copies a group's cartItems
     * into this list or keeps the two in step.
     */
    private List<OrdinaryItemsBean> ordinaryItems;
    private List<GiftGroupsBean> giftGroups;

    public DeliveryInfoBean getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfoBean deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public Integer getAllItemsCount() {
        return allItemsCount;
    }

    public void setAllItemsCount(Integer allItemsCount) {
        this.allItemsCount = allItemsCount;
    }

    public Integer getAllItemsQuantitySum() {
        return allItemsQuantitySum;
    }

    public void setAllItemsQuantitySum(Integer allItemsQuantitySum) {
        this.allItemsQuantitySum = allItemsQuantitySum;
    }

    public Integer getCheckedItemsCount() {
        return checkedItemsCount;
    }

    public void setCheckedItemsCount(Integer checkedItemsCount) {
        this.checkedItemsCount = checkedItemsCount;
    }

    public Integer getCheckedItemsQuantitySum() {
        return checkedItemsQuantitySum;
    }

    public void setCheckedItemsQuantitySum(Integer checkedItemsQuantitySum) {
        this.checkedItemsQuantitySum = checkedItemsQuantitySum;
    }

    /**
     * Coupon id is plain text with no validation; null means none has been set.
     */
    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getDeliveryCalculateAmount() {
        return deliveryCalculateAmount;
    }

    public void setDeliveryCalculateAmount(String deliveryCalculateAmount) {
        this.deliveryCalculateAmount = deliveryCalculateAmount;
    }


    public String getSelectedAmount() {
        return selectedAmount;
    }

    public void setSelectedAmount(String selectedAmount) {
        this.selectedAmount = selectedAmount;
    }

    // A missing discount counts as zero
    public Double getSelectedDiscounts() {
        // Example: a stored null returns 0.0 and a stored 12.5 returns 12.5. An explicit 0.0 also
        // returns 0.0, so callers cannot tell an unset discount from a zero one.
        if (selectedDiscounts == null){
            return 0.0;
        }
        return selectedDiscounts;
    }

    /**
     * Accepts null, which makes the getter fall back to 0.0 again.
     */
    public void setSelectedDiscounts(Double selectedDiscounts) {
        this.selectedDiscounts = selectedDiscounts;
    }

    public String getSelectedPaymentAmount() {
        return selectedPaymentAmount;
    }

    public void setSelectedPaymentAmount(String selectedPaymentAmount) {
        this.selectedPaymentAmount = selectedPaymentAmount;
    }

    public List<OrdinaryItemsBean> getOrdinaryItems() {
        return ordinaryItems;
    }

    public void setOrdinaryItems(List<OrdinaryItemsBean> ordinaryItems) {
        this.ordinaryItems = ordinaryItems;
    }

    public List<GiftGroupsBean> getGiftGroups() {
        return giftGroups;
    }

    public void setGiftGroups(List<GiftGroupsBean> giftGroups) {
        this.giftGroups = giftGroups;
    }

    /**
     * One discount line: a numeric amount paired with a promotion type string. Unlike the outer
     * selectedDiscounts, amount has no null default.
     */
    public static class DiscountsDetailBean implements Serializable {

        private Double amount;
        private String promotionType;

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }
    }

    /**
     * Holds a nullable Long time value and a purchaser name string, both returned exactly as
     * stored.
     */
    public static class DealNoticeInfosBean implements Serializable {

        /**
         * Long wrapper with no unit applied here; null when absent, so unboxing it needs a guard.
         */
        private Long dealTime;
        private String purchaserName;

        public Long getDealTime() {
            return dealTime;
        }

        public void setDealTime(Long dealTime) {
            this.dealTime = dealTime;
        }

        public String getPurchaserName() {
            return purchaserName;
        }

        public void setPurchaserName(String purchaserName) {
            this.purchaserName = purchaserName;
        }
    }

    /**
     * Separate from the top-level DeliveryInfoBean despite the shared simple name. Here the
     * delivery amount stays a String, and both price limits are nullable Doubles with no defaults.
     */
    public static class DeliveryInfoBean implements Serializable {
        private String deliveryAmount;
        private Double deliveryMinPrice;
        private Double freeDeliveryPrice;

        public String getDeliveryAmount() {
            return deliveryAmount;
        }

        public void setDeliveryAmount(String deliveryAmount) {
            this.deliveryAmount = deliveryAmount;
        }

        public Double getDeliveryMinPrice() {
            return deliveryMinPrice;
        }

        public void setDeliveryMinPrice(Double deliveryMinPrice) {
            this.deliveryMinPrice = deliveryMinPrice;
        }

        public Double getFreeDeliveryPrice() {
            return freeDeliveryPrice;
        }

        public void setFreeDeliveryPrice(Double freeDeliveryPrice) {
            this.freeDeliveryPrice = freeDeliveryPrice;
        }
    }

    /**
     * Carries one item for any of the cart lists. Its fields mix String, Integer and primitive
     * types, which matters because primitives cannot be null and read false or 0 when never set.
     */
    public static class OrdinaryItemsBean implements Serializable {

        private String activityNum;
        private String apportionmentPrice;
        /**
         * Primitive boolean flags default to false, so an unset flag cannot be told apart from an
         * explicit false.
         */
        private boolean apportionmentPriceExceptional;
        /**
         * Primitive int: reads 0 when never set, never null.
         */
        private int availableInventory;
        private String basePrice;
        private String batchId;
        /**
         * belowMinBuy, exceedMaxBuy and reachMinBuy are Strings, not booleans, so any test on them
         * is textual and must handle null.
         */
        private String belowMinBuy;
        private String cartId;
        private boolean checked;
        private boolean control;
        private String customerNo;
        /**
         * Item-level discount, distinct from the discount inside cartItemPrice; this class does
         * not keep the two in step.
         */
        private Double discount;
        private String exceedMaxBuy;
        private Long expireDate;
        private boolean gift;
        private String imageUrl;
        private boolean invalidCartItem;
        private boolean licenseExpired;
        private String manufacturer;
        private boolean marketing;
        private String maxBuy;
        private String middlePackageNum;
        private String minBuy;
        private boolean onShelf;
        private String organizationId;
        private boolean outOfBusiness;
        private boolean outOfSale;
        private String productId;
        private String productName;
        private String purchaserId;
        /**
         * Quantity is a nullable Integer while availableInventory is a primitive int, so comparing
         * them needs a null check on quantity first.
         */
        private Integer quantity;
        private String quantityNotInSpecialOfferRange;
        private boolean quantityNotMultipleOfMinBuyCount;
        private boolean quantityOverAvailableInventory;
        private String reachMinBuy;
        private String remainActivityNum;
        private boolean selfware;
        private boolean separable;
        private String smallPackageNum;
        private boolean specialOffer;
        private boolean specialOfferProductTotalQuantityOverRemain;
        private String specification;
        private boolean stale;
        private String unit;
        /**
         * Nullable so that its getter can substitute 1. minimumSaleQuantity below is a primitive
         * and reads 0 instead when unset.
         */
        private Integer multipleSaleQuantity;
        private String activityPrice;
        private int minimumSaleQuantity;
        /**
         * Nested price detail; null until set, so callers reach into it only after a null check.
         */
        private CartItemPriceBean cartItemPrice;

        // A missing sale multiple means items are sold one at a time
        public Integer getMultipleSaleQuantity() {
            // Example: null returns 1 and a stored 6 returns 6. A stored 0 is returned as 0, so a
            // division or modulo by this value still needs guarding.
            if (multipleSaleQuantity == null){
                return 1;
            }
            return multipleSaleQuantity;
        }

        /**
         * Passing null brings back the default of 1 at read time.
         */
        public void setMultipleSaleQuantity(Integer multipleSaleQuantity) {
            this.multipleSaleQuantity = multipleSaleQuantity;
        }

        public int getMinimumSaleQuantity() {
            return minimumSaleQuantity;
        }

        public void setMinimumSaleQuantity(int minimumSaleQuantity) {
            this.minimumSaleQuantity = minimumSaleQuantity;
        }

        /**
         * The item-level base price is stored apart from cartItemPrice.basePrice, and setting one
         * leaves the other unchanged.
         */
        public String getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(String basePrice) {
            this.basePrice = basePrice;
        }

        public String getActivityNum() {
            return activityNum;
        }

        public void setActivityNum(String activityNum) {
            this.activityNum = activityNum;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(String activityPrice) {
            this.activityPrice = activityPrice;
        }

        public String getApportionmentPrice() {
            return apportionmentPrice;
        }

        public void setApportionmentPrice(String apportionmentPrice) {
            this.apportionmentPrice = apportionmentPrice;
        }

        public boolean isApportionmentPriceExceptional() {
            return apportionmentPriceExceptional;
        }

        public void setApportionmentPriceExceptional(boolean apportionmentPriceExceptional) {
            this.apportionmentPriceExceptional = apportionmentPriceExceptional;
        }

        public int getAvailableInventory() {
            return availableInventory;
        }

        public void setAvailableInventory(int availableInventory) {
            this.availableInventory = availableInventory;
        }


        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getBelowMinBuy() {
            return belowMinBuy;
        }

        public void setBelowMinBuy(String belowMinBuy) {
            this.belowMinBuy = belowMinBuy;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isControl() {
            return control;
        }

        public void setControl(boolean control) {
            this.control = control;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        public void setCustomerNo(String customerNo) {
            this.customerNo = customerNo;
        }

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public String getExceedMaxBuy() {
            return exceedMaxBuy;
        }

        public void setExceedMaxBuy(String exceedMaxBuy) {
            this.exceedMaxBuy = exceedMaxBuy;
        }

        /**
         * Long wrapper with no unit applied here; null when absent.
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

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isInvalidCartItem() {
            return invalidCartItem;
        }

        public void setInvalidCartItem(boolean invalidCartItem) {
            this.invalidCartItem = invalidCartItem;
        }

        public boolean isLicenseExpired() {
            return licenseExpired;
        }

        public void setLicenseExpired(boolean licenseExpired) {
            this.licenseExpired = licenseExpired;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public boolean isMarketing() {
            return marketing;
        }

        public void setMarketing(boolean marketing) {
            this.marketing = marketing;
        }

        public String getMaxBuy() {
            return maxBuy;
        }

        public void setMaxBuy(String maxBuy) {
            this.maxBuy = maxBuy;
        }

        public String getMiddlePackageNum() {
            return middlePackageNum;
        }

        public void setMiddlePackageNum(String middlePackageNum) {
            this.middlePackageNum = middlePackageNum;
        }

        public String getMinBuy() {
            return minBuy;
        }

        public void setMinBuy(String minBuy) {
            this.minBuy = minBuy;
        }

        public boolean isOnShelf() {
            return onShelf;
        }

        public void setOnShelf(boolean onShelf) {
            this.onShelf = onShelf;
        }

        public String getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public boolean isOutOfBusiness() {
            return outOfBusiness;
        }

        public void setOutOfBusiness(boolean outOfBusiness) {
            this.outOfBusiness = outOfBusiness;
        }

        public boolean isOutOfSale() {
            return outOfSale;
        }

        public void setOutOfSale(boolean outOfSale) {
            this.outOfSale = outOfSale;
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

        public String getPurchaserId() {
            return purchaserId;
        }

        public void setPurchaserId(String purchaserId) {
            this.purchaserId = purchaserId;
        }

        /**
         * Returns the wrapper as stored, with no default like the one in getMultipleSaleQuantity,
         * so null is possible.
         */
        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public String getQuantityNotInSpecialOfferRange() {
            return quantityNotInSpecialOfferRange;
        }

        public void setQuantityNotInSpecialOfferRange(String quantityNotInSpecialOfferRange) {
            this.quantityNotInSpecialOfferRange = quantityNotInSpecialOfferRange;
        }

        public boolean isQuantityNotMultipleOfMinBuyCount() {
            return quantityNotMultipleOfMinBuyCount;
        }

        public void setQuantityNotMultipleOfMinBuyCount(boolean quantityNotMultipleOfMinBuyCount) {
            this.quantityNotMultipleOfMinBuyCount = quantityNotMultipleOfMinBuyCount;
        }

        public boolean isQuantityOverAvailableInventory() {
            return quantityOverAvailableInventory;
        }

        public void setQuantityOverAvailableInventory(boolean quantityOverAvailableInventory) {
            this.quantityOverAvailableInventory = quantityOverAvailableInventory;
        }

        public String getReachMinBuy() {
            return reachMinBuy;
        }

        public void setReachMinBuy(String reachMinBuy) {
            this.reachMinBuy = reachMinBuy;
        }

        public String getRemainActivityNum() {
            return remainActivityNum;
        }

        public void setRemainActivityNum(String remainActivityNum) {
            this.remainActivityNum = remainActivityNum;
        }

        public boolean isSelfware() {
            return selfware;
        }

        public void setSelfware(boolean selfware) {
            this.selfware = selfware;
        }

        public boolean isSeparable() {
            return separable;
        }

        public void setSeparable(boolean separable) {
            this.separable = separable;
        }

        public String getSmallPackageNum() {
            return smallPackageNum;
        }

        public void setSmallPackageNum(String smallPackageNum) {
            this.smallPackageNum = smallPackageNum;
        }

        public boolean isSpecialOffer() {
            return specialOffer;
        }

        public void setSpecialOffer(boolean specialOffer) {
            this.specialOffer = specialOffer;
        }

        public boolean isSpecialOfferProductTotalQuantityOverRemain() {
            return specialOfferProductTotalQuantityOverRemain;
        }

        public void setSpecialOfferProductTotalQuantityOverRemain(boolean specialOfferProductTotalQuantityOverRemain) {
            this.specialOfferProductTotalQuantityOverRemain = specialOfferProductTotalQuantityOverRemain;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public boolean isStale() {
            return stale;
        }

        public void setStale(boolean stale) {
            this.stale = stale;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Returns the nested price bean by reference, so edits made through it change this item.
         */
        public CartItemPriceBean getCartItemPrice() {
            return cartItemPrice;
        }

        public void setCartItemPrice(CartItemPriceBean cartItemPrice) {
            this.cartItemPrice = cartItemPrice;
        }

        /**
         * Price breakdown for one item. Its monetary values are Strings, except discount, which is
         * a nullable Double.
         */
        public static class CartItemPriceBean implements Serializable {

            private String basePrice;
            private String basePriceType;
            private String defaultWholesalePrice;
            private Double discount;
            private String displayPriceType;
            private String priceChineseName;
            /**
             * Held as text and not derived here from basePrice or discount; whatever was set is
             * what the getter returns.
             */
            private String subTotalBeforeDiscount;

            public String getBasePrice() {
                return basePrice;
            }

            public void setBasePrice(String basePrice) {
                this.basePrice = basePrice;
            }

            public String getBasePriceType() {
                return basePriceType;
            }

            public void setBasePriceType(String basePriceType) {
                this.basePriceType = basePriceType;
            }

            public String getDefaultWholesalePrice() {
                return defaultWholesalePrice;
            }

            public void setDefaultWholesalePrice(String defaultWholesalePrice) {
                this.defaultWholesalePrice = defaultWholesalePrice;
            }

            public Double getDiscount() {
                return discount;
            }

            public void setDiscount(Double discount) {
                this.discount = discount;
            }

            public String getDisplayPriceType() {
                return displayPriceType;
            }

            public void setDisplayPriceType(String displayPriceType) {
                this.displayPriceType = displayPriceType;
            }

            public String getPriceChineseName() {
                return priceChineseName;
            }

            public void setPriceChineseName(String priceChineseName) {
                this.priceChineseName = priceChineseName;
            }

            public String getSubTotalBeforeDiscount() {
                return subTotalBeforeDiscount;
            }

            public void setSubTotalBeforeDiscount(String subTotalBeforeDiscount) {
                this.subTotalBeforeDiscount = subTotalBeforeDiscount;
            }


        }


    }

    /**
     * Groups cart items with gift items under one preferentialId. Both list fields hold
     * OrdinaryItemsBean, so gift items carry the same fields and flags, such as gift, as regular
     * items.
     */
    public static class GiftGroupsBean implements Serializable {

        private String preferentialId;
        private String reachType;
        /**
         * thresholdUnit and reachType are free text, and this class does not check them against
         * the threshold values in the rule details.
         */
        private String thresholdUnit;
        /**
         * Boolean wrapper that is null when unset. Unboxing it in a condition throws
         * NullPointerException, so compare it with Boolean.TRUE.
         */
        private Boolean enjoy;
        /**
         * enjoyRuleDetail and lackRuleDetail share the LackRuleDetailBean type, and each holds its
         * own quota, threshold and lackThreshold; either may be null.
         */
        private LackRuleDetailBean enjoyRuleDetail;
        private LackRuleDetailBean lackRuleDetail;
        /**
         * Both lists are stored and returned by reference and may be null when not set.
         */
        private List<OrdinaryItemsBean> giftItems;
        private List<OrdinaryItemsBean> cartItems;

        public String getThresholdUnit() {
            return thresholdUnit;
        }

        public void setThresholdUnit(String thresholdUnit) {
            this.thresholdUnit = thresholdUnit;
        }

        public String getPreferentialId() {
            return preferentialId;
        }

        public void setPreferentialId(String preferentialId) {
            this.preferentialId = preferentialId;
        }


        public List<OrdinaryItemsBean> getGiftItems() {
            return giftItems;
        }

        public void setGiftItems(List<OrdinaryItemsBean> giftItems) {
            this.giftItems = giftItems;
        }


        public String getReachType() {
            return reachType;
        }

        public void setReachType(String reachType) {
            this.reachType = reachType;
        }

        public Boolean getEnjoy() {
            return enjoy;
        }

        public void setEnjoy(Boolean enjoy) {
            this.enjoy = enjoy;
        }

        public LackRuleDetailBean getLackRuleDetail() {
            return lackRuleDetail;
        }

        public void setLackRuleDetail(LackRuleDetailBean lackRuleDetail) {
            this.lackRuleDetail = lackRuleDetail;
        }

        public List<OrdinaryItemsBean> getCartItems() {
            return cartItems;
        }

        public void setCartItems(List<OrdinaryItemsBean> cartItems) {
            this.cartItems = cartItems;
        }

        public LackRuleDetailBean getEnjoyRuleDetail() {
            return enjoyRuleDetail;
        }

        public void setEnjoyRuleDetail(LackRuleDetailBean enjoyRuleDetail) {
            this.enjoyRuleDetail = enjoyRuleDetail;
        }

    }

    /**
     * Three nullable Doubles with no defaults and no relation enforced between them. lackThreshold
     * is not computed from threshold here, so whatever was set is returned.
     */
    public static class LackRuleDetailBean implements Serializable {

        private Double quota;
        private Double lackThreshold;
        private Double threshold;

        public Double getThreshold() {
            return threshold;
        }

        public void setThreshold(Double threshold) {
            this.threshold = threshold;
        }

        public Double getLackThreshold() {
            return lackThreshold;
        }

        public void setLackThreshold(Double lackThreshold) {
            this.lackThreshold = lackThreshold;
        }

        public Double getQuota() {
            return quota;
        }

        public void setQuota(Double quota) {
            this.quota = quota;
        }
    }


}
