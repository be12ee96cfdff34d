/*
 * Wraps a list of process steps. Each step has a process name, a user name and user info, an order
 * title and detail, and a creation time, all through plain accessors.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class OrderFlowBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The steps have no position field; the list keeps the order the setter received, and
         * createTime is the only value to sort on.
         */
        private String processName;
        private String userName;
        /**
         * User name and user info are separate strings; nothing here combines them.
         */
        private String userInfo;
        private String orderInfoTitle;
        private String orderInfoDetail;
        /**
         * Boxed Long, so a sort must check for null before unboxing.
         */
        private Long createTime;

        public String getProcessName() {
            return processName;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(String userInfo) {
            this.userInfo = userInfo;
        }

        public String getOrderInfoTitle() {
            return orderInfoTitle;
        }

        public void setOrderInfoTitle(String orderInfoTitle) {
            this.orderInfoTitle = orderInfoTitle;
        }

        public String getOrderInfoDetail() {
            return orderInfoDetail;
        }

        public void setOrderInfoDetail(String orderInfoDetail) {
            this.orderInfoDetail = orderInfoDetail;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
