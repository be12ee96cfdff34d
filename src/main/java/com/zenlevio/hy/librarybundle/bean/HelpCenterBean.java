/*
 * Wraps a list of help entries, each with a type name, a title and content.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class HelpCenterBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each entry repeats its own typeName instead of being grouped, so any grouping by type is
     * left to the caller.
     */
    public static class ListBean {
        private String typeName;
        private String title;
        /**
         * Content is plain text, with no length or format rule here.
         */
        private String content;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
