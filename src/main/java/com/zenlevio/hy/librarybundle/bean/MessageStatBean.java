/*
 * Holds a message count together with the noticeMessageEnum and noticeMessageEnumName strings.
 * messageNum is a primitive int, so unlike the boxed numbers elsewhere it reads 0 when never set,
 * and that cannot be told apart from an explicit zero.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class MessageStatBean implements Serializable{
    private int messageNum;
    private String noticeMessageEnum;
    private String noticeMessageEnumName;

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getNoticeMessageEnum() {
        return noticeMessageEnum;
    }

    public void setNoticeMessageEnum(String noticeMessageEnum) {
        this.noticeMessageEnum = noticeMessageEnum;
    }

    public String getNoticeMessageEnumName() {
        return noticeMessageEnumName;
    }

    public void setNoticeMessageEnumName(String noticeMessageEnumName) {
        this.noticeMessageEnumName = noticeMessageEnumName;
    }
}
