/*
 * Holds one category: its id, its parent's id, its name and a level. The two-argument constructor
 * builds the local entry, and the no-argument constructor leaves every field unset.
 */
package com.zenlevio.hy.librarybundle.bean;

public class CategoriesPortalBean {
    private String categoryId;
    private String parentCategoryId;
    private String categoryName;
    private int level;

    /**
     * With this constructor the ids and the name stay null and the level stays 0 until they are
     * set, unlike the local entry, whose ids are never null.
     */
    public CategoriesPortalBean() {
    }

    // The local "全部" entry: empty ids (callers call equals on them), so it adds no category condition
    public CategoriesPortalBean(String categoryName, int level) {
        this.categoryId = "";
        this.parentCategoryId = "";
        this.categoryName = categoryName;
        // The level is stored as given; nothing checks it against the level of the parent.
        this.level = level;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
