/*
 * One reply: its text and a creation time kept as a boxed Long that stays null when unset.
 */
package com.zenlevio.hy.librarybundle.bean;

public class ReplyListDTO {
    private Long createTime;
    private String content;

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
