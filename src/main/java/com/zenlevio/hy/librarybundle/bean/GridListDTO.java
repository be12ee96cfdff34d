/*
 * Serializable holder for a title, an image URL and a page id, all plain strings.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class GridListDTO implements Serializable {
    private String title;
    private String imageUrl;
    /**
     * The page id is plain text; nothing here checks it against any page.
     */
    private String pageId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
