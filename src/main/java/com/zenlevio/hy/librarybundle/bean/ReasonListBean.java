/*
 * Wraps a list of code and name pairs; each entry's toString returns only its name, so a picker
 * fed these entries shows names while the code stays reachable through getCode.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class ReasonListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Code and name are independent strings; nothing here checks that codes are unique or
         * non-null.
         */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        // The option pickers show this text for the entry
        @Override
        public String toString() {
            return name;
        }
    }
}
