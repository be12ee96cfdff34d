/*
 * Carries a list of recommended products, each with an id, name, specification, image URL and base
 * price, all kept as strings exactly as they were set.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class RecommendBean {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String productId;
        private String productName;
        private String specification;
        private String imageUrl;
        /**
         * Kept as a String, so any arithmetic or formatting on the price must parse it first; a
         * null or non-numeric value would fail at that step, not here.
         */
        private String basePrice;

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

        public String getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(String basePrice) {
            this.basePrice = basePrice;
        }
    }
}
