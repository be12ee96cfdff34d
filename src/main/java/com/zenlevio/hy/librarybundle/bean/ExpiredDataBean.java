/*
 * Groups license entries into an expired list and an unexpired list, and both use the same
 * ListBean type, so an entry looks the same in either list. Each ListBean holds a license's type
 * name and id, its number and URL, a Long deadline and an int type, and its accessors only store
 * and return values. ListBean is an inner class, so building one by hand needs an ExpiredDataBean
 * instance first.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class ExpiredDataBean implements Serializable {

    private List<ListBean> expiredList;
    /**
     * Nothing here checks that an entry sits in the list that matches its deadline; the split
     * between the two lists is taken as given.
     */
    private List<ListBean> unexpiredList;

    public List<ListBean> getExpiredList() {
        return expiredList;
    }

    public void setExpiredList(List<ListBean> expiredList) {
        this.expiredList = expiredList;
    }

    public List<ListBean> getUnexpiredList() {
        return unexpiredList;
    }

    public void setUnexpiredList(List<ListBean> unexpiredList) {
        this.unexpiredList = unexpiredList;
    }

    public class UnexpiredListBean implements Serializable {

    }

    public class ListBean implements Serializable {
        private String licenseTypeName;
        private String licenseTypeId;
        private String licenseNo;
        private String licenseUrl;
        /**
         * The deadline is a boxed Long and reads as null when missing; type is a primitive int and
         * reads as 0 when unset.
         */
        private Long licenseDeadline;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Long getLicenseDeadline() {
            return licenseDeadline;
        }

        public void setLicenseDeadline(Long licenseDeadline) {
            this.licenseDeadline = licenseDeadline;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getLicenseTypeId() {
            return licenseTypeId;
        }

        public void setLicenseTypeId(String licenseTypeId) {
            this.licenseTypeId = licenseTypeId;
        }

        public String getLicenseTypeName() {
            return licenseTypeName;
        }

        public void setLicenseTypeName(String licenseTypeName) {
            this.licenseTypeName = licenseTypeName;
        }

        public String getLicenseUrl() {
            return licenseUrl;
        }

        public void setLicenseUrl(String licenseUrl) {
            this.licenseUrl = licenseUrl;
        }
    }
}
