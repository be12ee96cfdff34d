/*
 * Holds one order's summary values as mutable fields behind plain getters and setters, with no
 * link between fields. Only getExpirationTime and getOrderRemark change what they return: the
 * first falls back to the current clock time and the second to the text "--". Every field is a
 * boxed or reference type, so any of them reads as null until set. Implementing Serializable lets
 * the whole object go through Java serialization, which needs every field value to be serializable
 * too.
 */
package com.zenlevio.hy.librarybundle.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Fields use wrapper types such as Integer, Long, Double and Boolean rather than primitives, so an
 * absent value stays null instead of becoming 0 or false. Callers that unbox one must check for
 * null first, since unboxing null throws NullPointerException.
 */
public class OrderBaseInfoBean implements Serializable {

    private String auditRemark;
    private Integer categoryNumber;
    private String channelType;
    private String channelTypeName;
    private Long createTime;
    /**
     * Money figures come in two types: deliveryAmount, orderProductTotalAmount and paymentAmount
     * are Strings, while orderPreferentialAmount and preferentialAmount are Doubles. Arithmetic
     * across them needs parsing first, and that parse fails on null or non-numeric text.
     */
    private String deliveryAmount;
    private Long expirationTime;
    private Boolean isOutSupport;
    private Boolean needToPush;
    private String orderId;
    private String orderNo;
    private Double orderPreferentialAmount;
    private String orderProductTotalAmount;
    private String orderRemark;
    private String orderSource;
    private String orderSourceName;
    private String orderStatus;
    private String orderStatusName;
    private String orderUserMobile;
    private String orderUserName;
    private String organizationId;
    private String paymentAmount;
    private Double preferentialAmount;
    private String purchaserName;
    private String pushStatus;
    private String pushStatusName;
    /**
     * The six count fields from here down are independent Integers. Nothing here checks that
     * shipped counts stay within totalNumber or categoryNumber, so any such relation must be kept
     * by whoever sets them.
     */
    private Integer shipNumber;
    private Integer shippedCategoryNumber;
    private Integer shippedReadyCategoryNumber;
    private Integer shippedReadyTotalNumber;
    private Integer shippedTotalNumber;
    private Integer totalNumber;

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public Integer getCategoryNumber() {
        return categoryNumber;
    }

    public void setCategoryNumber(Integer categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelTypeName() {
        return channelTypeName;
    }

    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    /**
     * Null when the order came without a creation time. The setter takes a primitive, so the field
     * can be null only if it was never set.
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Passing a null Long unboxes it and throws NullPointerException before the field is touched;
     * 0 is stored as is.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

   
    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    /**
     * This getter never returns null. An unset field yields System.currentTimeMillis() at the
     * moment of the call, so two calls on the same unset bean can differ. Example: with the field
     * null and the clock at 1000 ms, it returns 1000, and a check such as getExpirationTime() <
     * now made a moment later is already true. The fallback is in milliseconds since the epoch, so
     * stored values compare sensibly with it only on that scale.
     */
    public Long getExpirationTime() {
        return expirationTime==null?System.currentTimeMillis():expirationTime;
    }

    /**
     * Accepts null, which brings back the clock fallback in getExpirationTime.
     */
    public void setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Returns the stored Boolean, which is null until set. In that case a condition such as if
     * (bean.isIsOutSupport()) throws NullPointerException, while Boolean.TRUE.equals(...) treats
     * null as false.
     */
    public Boolean isIsOutSupport() {
        return isOutSupport;
    }

    public void setIsOutSupport(Boolean isOutSupport) {
        this.isOutSupport = isOutSupport;
    }

    /**
     * Follows the same null rule as isIsOutSupport, so compare the result with Boolean.TRUE rather
     * than unboxing it.
     */
    public Boolean isNeedToPush() {
        return needToPush;
    }

    public void setNeedToPush(Boolean needToPush) {
        this.needToPush = needToPush;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Double getOrderPreferentialAmount() {
        return orderPreferentialAmount;
    }

    public void setOrderPreferentialAmount(Double orderPreferentialAmount) {
        this.orderPreferentialAmount = orderPreferentialAmount;
    }

    public String getOrderProductTotalAmount() {
        return orderProductTotalAmount;
    }

   
    public void setOrderProductTotalAmount(String orderProductTotalAmount) {
        this.orderProductTotalAmount = orderProductTotalAmount;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case returns the placeholder "--";
     * a single space is not empty and comes back unchanged. Because the getter rewrites the value,
     * copying a bean through getOrderRemark and setOrderRemark stores "--" as a real remark in the
     * copy.
     */
    public String getOrderRemark() {
        return TextUtils.isEmpty(orderRemark)?"--":orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderSourceName() {
        return orderSourceName;
    }

    public void setOrderSourceName(String orderSourceName) {
        this.orderSourceName = orderSourceName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getOrderUserMobile() {
        return orderUserMobile;
    }

    public void setOrderUserMobile(String orderUserMobile) {
        this.orderUserMobile = orderUserMobile;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

   
    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public Double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(Double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getPushStatusName() {
        return pushStatusName;
    }

    public void setPushStatusName(String pushStatusName) {
        this.pushStatusName = pushStatusName;
    }

    public Integer getShipNumber() {
        return shipNumber;
    }

    public void setShipNumber(Integer shipNumber) {
        this.shipNumber = shipNumber;
    }

    public Integer getShippedCategoryNumber() {
        return shippedCategoryNumber;
    }

    public void setShippedCategoryNumber(Integer shippedCategoryNumber) {
        this.shippedCategoryNumber = shippedCategoryNumber;
    }

    public Integer getShippedReadyCategoryNumber() {
        return shippedReadyCategoryNumber;
    }

    public void setShippedReadyCategoryNumber(Integer shippedReadyCategoryNumber) {
        this.shippedReadyCategoryNumber = shippedReadyCategoryNumber;
    }

    public Integer getShippedReadyTotalNumber() {
        return shippedReadyTotalNumber;
    }

    public void setShippedReadyTotalNumber(Integer shippedReadyTotalNumber) {
        this.shippedReadyTotalNumber = shippedReadyTotalNumber;
    }

    public Integer getShippedTotalNumber() {
        return shippedTotalNumber;
    }

    public void setShippedTotalNumber(Integer shippedTotalNumber) {
        this.shippedTotalNumber = shippedTotalNumber;
    }

    public Integer getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Integer totalNumber) {
        this.totalNumber = totalNumber;
    }
}
