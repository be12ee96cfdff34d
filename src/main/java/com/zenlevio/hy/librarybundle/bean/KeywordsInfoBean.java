/*
 * Holds two lists of search keywords, hot and recent, each returned as the same list reference
 * that was set and null until set. Unlike the other beans here, it does not implement
 * Serializable.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class KeywordsInfoBean {
    private List<String> hotSearchKeywords;
    private List<String> recentSearchKeywords;

    public List<String> getHotSearchKeywords() {
        return hotSearchKeywords;
    }

    public void setHotSearchKeywords(List<String> hotSearchKeywords) {
        this.hotSearchKeywords = hotSearchKeywords;
    }

    public List<String> getRecentSearchKeywords() {
        return recentSearchKeywords;
    }

    public void setRecentSearchKeywords(List<String> recentSearchKeywords) {
        this.recentSearchKeywords = recentSearchKeywords;
    }
}
