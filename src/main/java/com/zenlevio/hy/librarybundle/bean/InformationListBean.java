/*
 * Wraps a list of article entries. Only the nested entry class is Serializable, so an entry can be
 * serialized alone but this wrapper cannot be serialized as a whole.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class InformationListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Title, abstractStr, cover, viewNum, update time and content are all stored exactly as they
     * are set.
     */
    public static class ListBean implements Serializable {
        private String title;
        private String abstractStr;
        private String cover;
        /**
         * The view count is text, so a text sort puts "10" before "9"; parse it before comparing.
         */
        private String viewNum;
        /**
         * Boxed Long, so it stays null when absent.
         */
        private Long updateTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAbstractStr() {
            return abstractStr;
        }

        public void setAbstractStr(String abstractStr) {
            this.abstractStr = abstractStr;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getViewNum() {
            return viewNum;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
