package com.zenlevio.hy.librarybundle.entity;

/**
 * EventBus event: a tag (see Constants) and an optional message.
 */
public class MessageEvent {
    private String tag;
    private Object message;

    public MessageEvent(String tag, Object message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public Object getMessage() {
        return message;
    }
}
