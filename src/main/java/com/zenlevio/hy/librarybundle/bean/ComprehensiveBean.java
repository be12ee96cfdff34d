/*
 * Holds three strings, title, tag and order, which can be set together through the constructor or
 * one at a time through the setters.
 */
package com.zenlevio.hy.librarybundle.bean;

public class ComprehensiveBean {
    private String title;
    private String tag;
    private String order;

    /**
     * This is the only constructor, so creating an instance needs all three values; nulls are
     * stored as given.
     */
    public ComprehensiveBean(String title, String tag, String order) {
        this.title = title;
        this.tag = tag;
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
