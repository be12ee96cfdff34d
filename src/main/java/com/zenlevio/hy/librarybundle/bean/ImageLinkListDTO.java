/*
 * One entry of ComponentBean's imageLinkList, filled by Gson from JSON keys that match its field
 * names. It holds a key, an image URL and a linkType alongside linkGoods and linkValue. The fields
 * are plain stored references with no defaults, so any missing key leaves null.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

public class ImageLinkListDTO implements Serializable {
    private String key;
    private String linkType;
    private String imageUrl;
    private  LinkGoodsDTO linkGoods;
    private String linkValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public LinkGoodsDTO getLinkGoods() {
        return linkGoods;
    }

    public void setLinkGoods(LinkGoodsDTO linkGoods) {
        this.linkGoods = linkGoods;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
