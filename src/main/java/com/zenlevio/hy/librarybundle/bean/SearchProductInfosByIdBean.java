/*
 * Wraps one list of ProductsBean entries as a serializable holder; the getter returns the same
 * list reference the setter stored, without copying.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class SearchProductInfosByIdBean implements Serializable {


    private List<ProductsBean> list;

    public List<ProductsBean> getList() {
        return list;
    }

    public void setList(List<ProductsBean> list) {
        this.list = list;
    }
}
