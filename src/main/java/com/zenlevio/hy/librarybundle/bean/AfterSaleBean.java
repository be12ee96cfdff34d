/*
 * Holds a list of refund records. Each record has its ids, a status with its display name, two
 * item counts, an apply time, an amount kept as text and the products involved. The class has
 * getters and setters only.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class AfterSaleBean {
    /**
     * This stays null until it is set, so getList can return null rather than an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Because the class is static, each record can be created on its own, without an enclosing
     * AfterSaleBean.
     */
    public static class ListBean {
        private String refundId;
        private String refundNo;
        private String status;
        private String statusName;
        /**
         * productNum and totalNum are int fields and default to 0 when they are never set.
         */
        private int productNum;
        private int totalNum;
        /**
         * applyTime is a boxed Long that stays null when it is never set, so unboxing it without a
         * check throws NullPointerException.
         */
        private Long applyTime;
        /**
         * The amount is kept as text, so it is shown as given, with no rounding or number
         * formatting.
         */
        private String refundAmount;
        private List<ProductInfoDTO> productInfo;

        public String getRefundId() {
            return refundId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public String getRefundNo() {
            return refundNo;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public Long getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(Long applyTime) {
            this.applyTime = applyTime;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public List<ProductInfoDTO> getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(List<ProductInfoDTO> productInfo) {
            this.productInfo = productInfo;
        }
    }
}
