/*
 * Holds one shipment's logistics details and its shipped product list as a serializable data
 * object whose getters and setters store and return values unchanged. The counts and the received
 * flag are primitives that default to 0 and false when never set, while the Strings, the product
 * list and shipTime default to null.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class ShipReadyInfoBean implements Serializable {

    private int categoryNumber;

    private String logisticsName;
    private String logisticsNo;
    private boolean received;
    private String shipErpNo;
    private String shipId;
    private String shipRemark;
    /**
     * Null when the shipment came without a ship time; getShipTime returns it as it is.
     */
    private Long shipTime;
    private int totalNumber;

    /**
     * The list reference is stored and returned without copying; categoryNumber and totalNumber
     * are separate fields and are not derived from it.
     */
    private List<OrderShipProductDTO> orderShipProduct;

    public int getCategoryNumber() {
        return categoryNumber;
    }

    public void setCategoryNumber(int categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    public List<OrderShipProductDTO> getOrderShipProduct() {
        return orderShipProduct;
    }

    public void setOrderShipProduct(List<OrderShipProductDTO> orderShipProduct) {
        this.orderShipProduct = orderShipProduct;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public String getShipErpNo() {
        return shipErpNo;
    }

    public void setShipErpNo(String shipErpNo) {
        this.shipErpNo = shipErpNo;
    }

    public String getShipId() {
        return shipId;
    }

    public void setShipId(String shipId) {
        this.shipId = shipId;
    }

    public String getShipRemark() {
        return shipRemark;
    }

    public void setShipRemark(String shipRemark) {
        this.shipRemark = shipRemark;
    }

    /**
     * Callers that unbox the result to a long must check for null first, or a NullPointerException
     * is thrown.
     */
    public Long getShipTime() {
        return shipTime;
    }

    /**
     * Takes a primitive long, so a value set here is never null, and passing a null Long throws
     * NullPointerException while unboxing.
     */
    public void setShipTime(long shipTime) {
        this.shipTime = shipTime;
    }
}
