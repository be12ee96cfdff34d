/*
 * Wraps a list of registration entries, each describing a product by image, common name,
 * manufacturer, specification and approval number, together with monthly and yearly procurement
 * volumes and whether a reply was given and what it says.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class RegistrationsListBean {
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
        private String imageUrl;
        private String commonName;
        private String manufacturer;
        private String specification;
        private String approvalNumber;
        /**
         * Both volumes are Strings as set; compare or add them only after parsing, since a null or
         * non-numeric value cannot be used as a number.
         */
        private String monthlyProcurementVolume;
        private String yearProcurementVolume;
        /**
         * A primitive boolean, so an entry whose data leaves it out reads as false, never null.
         */
        private boolean replied;
        /**
         * Nothing here ties this to replied: it may be null or empty even when replied is true,
         * and set when replied is false.
         */
        private String replyContent;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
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

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public void setApprovalNumber(String approvalNumber) {
            this.approvalNumber = approvalNumber;
        }

        public String getMonthlyProcurementVolume() {
            return monthlyProcurementVolume;
        }

        public void setMonthlyProcurementVolume(String monthlyProcurementVolume) {
            this.monthlyProcurementVolume = monthlyProcurementVolume;
        }

        public String getYearProcurementVolume() {
            return yearProcurementVolume;
        }

        public void setYearProcurementVolume(String yearProcurementVolume) {
            this.yearProcurementVolume = yearProcurementVolume;
        }

        public boolean isReplied() {
            return replied;
        }

        public void setReplied(boolean replied) {
            this.replied = replied;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }
    }
}
