/*
 * Holds one feedback record: its type name, creation time, text, a contact number and a list of
 * ReplyListDTO replies.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class FeedbackDetailsBean {
    private String typeName;
    /**
     * Boxed Long, so an absent time stays null and needs a null check before unboxing; this code
     * does not fix its unit.
     */
    private Long createTime;
    private String content;
    private String mobile;
    /**
     * ReplyListDTO is used without an import, so it is in this package; the getter returns the
     * stored list, not a copy.
     */
    private List<ReplyListDTO> replyList;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<ReplyListDTO> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListDTO> replyList) {
        this.replyList = replyList;
    }
}
