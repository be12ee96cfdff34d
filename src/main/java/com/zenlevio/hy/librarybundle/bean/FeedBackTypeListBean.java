/*
 * Wraps a list of type entries, each an id and a name; toString on an entry returns the name
 * alone.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class FeedBackTypeListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The id and the name are set separately; nothing ties them together or rejects
         * duplicates.
         */
        private String typeId;
        private String typeName;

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

        // The option pickers show this text for the entry
        @Override
        public String toString() {
            // Returns null when typeName was never set, so string concatenation shows the text
            // null.
            return typeName;
        }
    }
}
