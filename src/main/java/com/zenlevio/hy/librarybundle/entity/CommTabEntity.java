/*
 * Holds one tab or menu entry: a numeric code, a title and subtitle, light and dark icon and
 * background ids, a display flag, and a target class, and orders entries by title. Each
 * constructor fills only some of the fields. Anything a constructor skips keeps the Java default
 * of 0, false or null, so callers must not assume every value is set.
 */
package com.zenlevio.hy.librarybundle.entity;

import java.io.Serializable;

public class CommTabEntity implements Serializable, Comparable<CommTabEntity> {

    /**
     * An explicit id stops Java serialization from deriving one from the class shape, so adding
     * methods does not break reading back stored entries.
     */
    private static final long serialVersionUID = 7248171420877002084L;
    public int code;
    public String title;
    public int icon;
    public int iconDark;
    public int background;
    public int backgroundDark;
    public boolean showRight;//显示需求
    private String sub;
    /**
     * A raw Class that stays null when the icon-only constructor is used.
     */
    private Class classAction;

    /**
     * The only constructor that sets the dark-mode icon and backgrounds; every other constructor
     * leaves iconDark, background and backgroundDark at 0.
     */
    public CommTabEntity(int code, String title, int icon,  int iconDark,  int background, int backgroundDark, boolean showRight ,String sub, Class classAction) {
        this.code = code;
        this.title = title;
        this.icon = icon;
        this.iconDark = iconDark;
        this.background = background;
        this.backgroundDark = backgroundDark;
        this.showRight = showRight;
        this.sub = sub;
        this.classAction = classAction;
    }


    public CommTabEntity(int code, String title, int icon, boolean showRight ,String sub, Class classAction) {
        this.code = code;
        this.title = title;
        this.icon = icon;
        this.showRight = showRight;
        this.sub = sub;
        this.classAction = classAction;
    }

    /**
     * Leaves classAction null and showRight false, so an entry built here carries no target class.
     */
    public CommTabEntity(int code, String title, String sub ,int icon) {
        this.code = code;
        this.title = title;
        this.icon = icon;
        this.sub = sub;
    }

    /**
     * Leaves icon at 0, along with every other int field.
     */
    public CommTabEntity(int code, String title, String sub ,Class classAction) {
        this.code = code;
        this.title = title;
        this.sub = sub;
        this.classAction = classAction;
    }

    public CommTabEntity(int code, String title,int icon, String sub, Class classAction) {
        this.code = code;
        this.title = title;
        this.icon = icon;
        this.sub = sub;
        this.classAction = classAction;
    }
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }



    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public Class getClassAction() {
        return classAction;
    }

    public void setClassAction(Class classAction) {
        this.classAction = classAction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconDark(int iconDark) {
        this.iconDark = iconDark;
    }

    public int getIconDark() {
        return iconDark;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getBackground() {
        return background;
    }

    public void setBackgroundDark(int backgroundDark) {
        this.backgroundDark = backgroundDark;
    }

    public int getBackgroundDark() {
        return backgroundDark;
    }

    public boolean isShowRight() {
        return showRight;
    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
    }

    @Override
    public int compareTo(CommTabEntity o) {
        // Uses String's natural order, which compares UTF-16 code units, so "B" sorts before "a";
        // both titles must be non-null or a NullPointerException is thrown.
        return title.compareTo(o.getTitle());
    }
}
