/*
 * Wraps a list of feedback summaries; each entry carries an id, a type name, a creation time and
 * content through plain accessors.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class FeedbackListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Shares typeName, createTime and content with FeedbackDetailsBean and adds the id, but it has
     * no mobile field and no replies.
     */
    public static class ListBean {
        /**
         * The id is text; its format and uniqueness are not checked here.
         */
        private String feedbackId;
        private String typeName;
        /**
         * Boxed Long: it is null when absent, and unboxing a null throws NullPointerException.
         */
        private Long createTime;
        private String content;

        public String getFeedbackId() {
            return feedbackId;
        }

        public void setFeedbackId(String feedbackId) {
            this.feedbackId = feedbackId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
