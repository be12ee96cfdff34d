/*
 * Wraps a list of order summaries. Each summary holds ids, a status code and its name, counts, a
 * creation time, an amount and its products. Products inherit the fields of OrderShipProductDTO
 * and add a manufacturer, a price name and a base price.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class OrderListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The order id and the order number are separate strings; this code keeps both and does
         * not relate them.
         */
        private String orderId;
        private String orderNo;
        /**
         * The status and its name are set separately, so nothing here keeps the name in step with
         * the status.
         */
        private String orderStatus;
        private String orderStatusName;
        /**
         * Both counts are ints that default to 0, and neither is computed from productInfo. For
         * example, two products with quantities 3 and 1 match a totalNumber of 4 only if 4 was
         * set.
         */
        private int categoryNumber;
        private int totalNumber;
        private Long createTime;
        /**
         * The amount is text, so parse it before doing arithmetic.
         */
        private String paymentAmount;
        private List<ProductInfoBean> productInfo;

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

        public int getCategoryNumber() {
            return categoryNumber;
        }

        public void setCategoryNumber(int categoryNumber) {
            this.categoryNumber = categoryNumber;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(String paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public List<ProductInfoBean> getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(List<ProductInfoBean> productInfo) {
            this.productInfo = productInfo;
        }
    }

    /**
     * Extends the Serializable OrderShipProductDTO, so this subclass is Serializable too and its
     * three own fields are serialized along with the inherited ones.
     */
    public static class ProductInfoBean extends OrderShipProductDTO {
        private String manufacturer;
        private String priceChineseName;
        /**
         * Boxed Double, null when absent; it is numeric while paymentAmount is text, so the two
         * need different handling.
         */
        private Double basePrice;

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getPriceChineseName() {
            return priceChineseName;
        }

        public void setPriceChineseName(String priceChineseName) {
            this.priceChineseName = priceChineseName;
        }

        public Double getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(Double basePrice) {
            this.basePrice = basePrice;
        }
    }
}
