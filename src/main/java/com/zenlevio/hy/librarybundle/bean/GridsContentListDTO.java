/*
 * Serializable holder for a title and a list of GoodsListDTO.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class GridsContentListDTO implements Serializable {
    private String title;
    /**
     * Java serialization needs every reachable object to be serializable; GoodsListDTO is, and so
     * are common lists such as ArrayList.
     */
    private List<GoodsListDTO> goodsList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GoodsListDTO> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListDTO> goodsList) {
        this.goodsList = goodsList;
    }
}
