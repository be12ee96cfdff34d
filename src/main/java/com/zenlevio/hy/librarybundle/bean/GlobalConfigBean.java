/*
 * Carries one set of order-related settings as a flat bean: identifiers, several Integer time
 * values, Boolean switches and a few String options. Every field is a wrapper type or a String, so
 * any setting that was never set reads back as null. getMustWholeRefund is the only getter that
 * turns null into a value; all other getters return the stored field unchanged.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class GlobalConfigBean implements Serializable {
    private String configId;//全局设置id
    private String customerNo;//客户分组编号
    private String organizationId;//机构ID
    /**
     * The Integer time settings here and below are stored without unit conversion or range checks,
     * so 0, negative or null values pass through unchanged.
     */
    private Integer payNoticeTime;//付款提醒时间
    private Integer deliveryNoticeTime;//发货提醒时间
    /**
     * Both timestamps are kept as String rather than Long, so no parsing or time-zone handling
     * happens in this class.
     */
    private String createTime;//创建时间
    private String updateTime;//最后更新时间
    private Integer validTime;//订单时效
    private Integer automaticReceivingTime;//订单自动收货时间
    private Integer supportHours;//最大支持的小时数
    /**
     * These Boolean flags can be null; a caller writing if (config.getMustAudit()) unboxes the
     * result and throws NullPointerException when the flag was never set, while
     * Boolean.TRUE.equals(...) gives false instead.
     */
    private Boolean cancelOrderReturnCoupon;//取消订单是否返券
    private Boolean dataIsolatorCart;//数据隔离购物车
    private Boolean dataIsolatorOrder;//数据隔离订单
    /**
     * inventoryLockType and freightCalculateCriterion are plain strings; this class enforces no
     * set of allowed values for them.
     */
    private String inventoryLockType;//库存锁定方式
    private Boolean mustAudit;//下单必须审核
    private Boolean mustWholeRefund;//必须整单退
    private Boolean splitOrder;//拆分订货
    private String freightCalculateCriterion;//运费计算标准

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFreightCalculateCriterion() {
        return freightCalculateCriterion;
    }

    public void setFreightCalculateCriterion(String freightCalculateCriterion) {
        this.freightCalculateCriterion = freightCalculateCriterion;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public Integer getDeliveryNoticeTime() {
        return deliveryNoticeTime;
    }

    public void setDeliveryNoticeTime(Integer deliveryNoticeTime) {
        this.deliveryNoticeTime = deliveryNoticeTime;
    }

    public Integer getPayNoticeTime() {
        return payNoticeTime;
    }

    public void setPayNoticeTime(Integer payNoticeTime) {
        this.payNoticeTime = payNoticeTime;
    }

    public Integer getValidTime() {
        return validTime;
    }

    public void setValidTime(Integer validTime) {
        this.validTime = validTime;
    }

    public Integer getAutomaticReceivingTime() {
        return automaticReceivingTime;
    }

    public void setAutomaticReceivingTime(Integer automaticReceivingTime) {
        this.automaticReceivingTime = automaticReceivingTime;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public Integer getSupportHours() {
        return supportHours;
    }

    public void setSupportHours(Integer supportHours) {
        this.supportHours = supportHours;
    }

    public Boolean getCancelOrderReturnCoupon() {
        return cancelOrderReturnCoupon;
    }

    public void setCancelOrderReturnCoupon(Boolean cancelOrderReturnCoupon) {
        this.cancelOrderReturnCoupon = cancelOrderReturnCoupon;
    }

    public Boolean getDataIsolatorCart() {
        return dataIsolatorCart;
    }

    public void setDataIsolatorCart(Boolean dataIsolatorCart) {
        this.dataIsolatorCart = dataIsolatorCart;
    }

    public Boolean getDataIsolatorOrder() {
        return dataIsolatorOrder;
    }

    public void setDataIsolatorOrder(Boolean dataIsolatorOrder) {
        this.dataIsolatorOrder = dataIsolatorOrder;
    }

    public Boolean getMustAudit() {
        return mustAudit;
    }

    public void setMustAudit(Boolean mustAudit) {
        this.mustAudit = mustAudit;
    }

    /**
     * Collapses the field's three states into two: null and FALSE both give false, and only TRUE
     * gives true. Callers can therefore unbox the result without a null check. Autoboxing the
     * primitive result uses Boolean.valueOf, so the returned object is one of the two Boolean
     * constants.
     */
    public Boolean getMustWholeRefund() {
        return mustWholeRefund != null && mustWholeRefund;
    }

    /**
     * Stores null as given; the null-to-false step happens only when the value is read, so the
     * field itself can still hold null.
     */
    public void setMustWholeRefund(Boolean mustWholeRefund) {
        this.mustWholeRefund = mustWholeRefund;
    }

    public Boolean getSplitOrder() {
        return splitOrder;
    }

    public void setSplitOrder(Boolean splitOrder) {
        this.splitOrder = splitOrder;
    }

    public String getInventoryLockType() {
        return inventoryLockType;
    }

    public void setInventoryLockType(String inventoryLockType) {
        this.inventoryLockType = inventoryLockType;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }
}
