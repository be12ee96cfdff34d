/*
 * Wraps a list of id and name options. Unlike FeedBackTypeListBean's entries, these can be built
 * with both values in one call, and they do not override toString.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class OptionsTypeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String typeId;
        private String typeName;

        /**
         * Declaring the two-argument constructor removes Java's implicit no-arg one, so this empty
         * one keeps no-argument creation possible; both fields start null.
         */
        public ListBean() {
        }

        /**
         * Stores both values as given, nulls included.
         */
        public ListBean(String typeId, String typeName) {
            this.typeId = typeId;
            this.typeName = typeName;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
