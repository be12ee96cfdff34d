/*
 * Wraps a list of messages. Each one carries its own id, a module id, a source id, a title,
 * content, a creation time and a read flag, all through plain accessors.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class MessageBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String messageId;
        /**
         * The module and source ids are opaque strings here; this code does not relate them to
         * each other or to messageId.
         */
        private String moduleId;
        private String sourceId;
        private String messageTitle;
        private String messageContent;
        /**
         * Boxed Long, so it is null when absent and needs a null check before unboxing.
         */
        private Long createTime;
        /**
         * Primitive boolean, so a message whose flag was never set reads false; setReaded changes
         * only this object.
         */
        private boolean readed;

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
