/*
 * Wraps a list of point change records. The outer bean holds only the list reference, and each
 * ListBean carries the fields of one change, all null until set.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class PointRecordBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * This is a non-static inner class, so each ListBean holds a reference to an enclosing
     * PointRecordBean. Code must create it through an outer instance (outer.new ListBean()), and
     * Java serialization of a ListBean also writes that outer object.
     */
    public class ListBean implements Serializable {
        private String changeName;
        private String exchangePoint;
        private Long exchangeTime;
        private String pointChangeDesc;

        public String getChangeName() {
            return changeName;
        }

        public void setChangeName(String changeName) {
            this.changeName = changeName;
        }

        public String getExchangePoint() {
            return exchangePoint;
        }

        public void setExchangePoint(String exchangePoint) {
            this.exchangePoint = exchangePoint;
        }

        public Long getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(Long exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public String getPointChangeDesc() {
            return pointChangeDesc;
        }

        public void setPointChangeDesc(String pointChangeDesc) {
            this.pointChangeDesc = pointChangeDesc;
        }
    }
}
