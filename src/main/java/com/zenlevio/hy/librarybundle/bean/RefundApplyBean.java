/*
 * Holds the products offered for a refund, each an entry of ProductInfoDTO extended with its own
 * product id, ERP number, batch id and the count chosen in this screen.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class RefundApplyBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * quantity is what can still be refunded; quantityNumber is the count the user picks here
     * (not sent by the server, 0 until set).
     */
    public static class ListBean extends ProductInfoDTO {
        private String productId;
        private String productErpNO;
        private String batchId;
        /**
         * No setter here checks this count against the refundable quantity, so the code that
         * changes it must keep it between zero and that value.
         */
        private int quantityNumber;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductErpNO() {
            return productErpNO;
        }

        public void setProductErpNO(String productErpNO) {
            this.productErpNO = productErpNO;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public int getQuantityNumber() {
            return quantityNumber;
        }

        public void setQuantityNumber(int quantityNumber) {
            this.quantityNumber = quantityNumber;
        }
    }
}
