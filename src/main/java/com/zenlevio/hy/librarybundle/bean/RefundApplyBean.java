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
    public static class ListBean {
        private String productId;
        private String productErpNO;
        private String batchId;
        private String productName;
        private String manufacturer;
        private String specification;
        private String imageUrl;
        private String apportionmentPrice;
        private int quantity;
        private int quantityNumber;
        private boolean gift;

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

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getApportionmentPrice() {
            return apportionmentPrice;
        }

        public void setApportionmentPrice(String apportionmentPrice) {
            this.apportionmentPrice = apportionmentPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getQuantityNumber() {
            return quantityNumber;
        }

        public void setQuantityNumber(int quantityNumber) {
            this.quantityNumber = quantityNumber;
        }

        public boolean isGift() {
            return gift;
        }

        public void setGift(boolean gift) {
            this.gift = gift;
        }
    }
}
