/*
 * Models a page as a list of components, where each component keeps its settings as a raw JSON
 * string plus metadata such as sort, fixed flags and timestamps. ComponentsBean.getComponent turns
 * that string into a ComponentBean with Gson on each call. ComponentBean's getters supply defaults
 * for three of its numeric settings. ComponentJsonObjectBean is a separate holder for title,
 * content and image fields, and this code sets it only through its setter. The inner classes are
 * non-static, and every field is a boxed or reference type, so any field that is not set stays
 * null.
 */
package com.zenlevio.hy.librarybundle.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class HomeInfoBean implements Serializable {
    /**
     * Components are kept in the order they were supplied. The getter returns this same list, so
     * changes made through it show up in the bean.
     */
    private List<ComponentsBean> components;
    /**
     * Set and read only through its accessors, and toString does not include it.
     */
    private String pageName;

    public List<ComponentsBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentsBean> components) {
        this.components = components;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public String toString() {
        return "HomeInfoBean{" +
                "components=" + components +
                '}';
    }

    /**
     * One entry of the page: metadata plus componentJson, which holds the component's settings as
     * an unparsed JSON string that getComponent decodes on demand.
     */
    public class ComponentsBean implements Serializable {
        private String componentId;
        /**
         * Raw JSON text, stored as given and parsed only inside getComponent. Setting it does not
         * touch componentJsonObject or any ComponentBean already returned.
         */
        private String componentJson;
        private String componentType;
        private Long createTime;
        /**
         * Two separate flags: fixed is an Integer and fixedBoolean is a Boolean. Nothing here
         * keeps them in step, so each must be read and set on its own.
         */
        private Integer fixed;
        private Boolean fixedBoolean;
        private String pageId;
        /**
         * Sort key as supplied, null when absent; nothing in this file orders components by it.
         */
        private Integer sort;
        private Long updateTime;

        /**
         * Not derived from componentJson: getComponent never writes it, so it holds only what
         * setComponentJsonObject was given.
         */
        private ComponentJsonObjectBean componentJsonObject;

        public ComponentJsonObjectBean getComponentJsonObject() {
            return componentJsonObject;
        }

        public void setComponentJsonObject(ComponentJsonObjectBean componentJsonObject) {
            this.componentJsonObject = componentJsonObject;
        }

        public String getComponentId() {
            return componentId;
        }

        public void setComponentId(String componentId) {
            this.componentId = componentId;
        }

        public String getComponentJson() {
            return componentJson;
        }

        public void setComponentJson(String componentJson) {
            this.componentJson = componentJson;
        }

        public String getComponentType() {
            return componentType;
        }

        public void setComponentType(String componentType) {
            this.componentType = componentType;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Integer getFixed() {
            return fixed;
        }

        public void setFixed(Integer fixed) {
            this.fixed = fixed;
        }

        public Boolean getFixedBoolean() {
            return fixedBoolean;
        }

        public void setFixedBoolean(Boolean fixedBoolean) {
            this.fixedBoolean = fixedBoolean;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns null without parsing when componentJson is null or empty, or when componentType
         * is "text-module". Otherwise it builds a new Gson and parses the whole string into a
         * fresh ComponentBean. For example, componentJson "" gives null before componentType is
         * read, because && short-circuits, while type "banner" with non-empty JSON is parsed. When
         * componentJson is non-empty, componentType must be non-null, since equals is called on
         * it. Nothing is cached, so each call parses again and edits to a returned object are not
         * kept.
         */
        public ComponentBean getComponent() {
            if (!TextUtils.isEmpty(getComponentJson()) && !getComponentType().equals("text-module")) {
                // The embedded JSON is parsed as it is: its escapes belong to its text values.
                // If the text is not valid JSON, Gson throws JsonSyntaxException, and it is not
                // caught here.
                return new Gson().fromJson(getComponentJson(), ComponentBean.class);
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            return "ComponentsBean{" +
                    "componentId='" + componentId + '\'' +
                    ", componentJson='" + componentJson + '\'' +
                    ", componentType='" + componentType + '\'' +
                    ", createTime=" + createTime +
                    ", fixed=" + fixed +
                    ", fixedBoolean=" + fixedBoolean +
                    ", pageId='" + pageId + '\'' +
                    ", sort=" + sort +
                    ", updateTime=" + updateTime +
                    '}';
        }
    }

    /**
     * Plain holder of an image URL, a show-image flag, a title and content. In this code it
     * reaches a ComponentsBean only via setComponentJsonObject.
     */
    public class ComponentJsonObjectBean implements Serializable {
        private String imageUrl;
        private Boolean showImage;
        private String title;
        private String content;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Boolean getShowImage() {
            return showImage;
        }

        public void setShowImage(Boolean showImage) {
            this.showImage = showImage;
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

        @Override
        public String toString() {
            return "ComponentJsonObjectBean{" +
                    "showImage=" + showImage +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * Settings decoded from componentJson by getComponent. Gson matches JSON keys to these field
     * names exactly, so renaming a field stops that key from being read. Keys with no matching
     * field are ignored, and fields with no key stay null. The lists are filled with
     * ImageLinkListDTO, GridListDTO and GridsContentListDTO elements in the same way.
     */
    public class ComponentBean implements Serializable {
        private Boolean noPadding;//对应是否显示边距还是基地和右边距
        private Integer switchTime;//对应设置的切换的时间
        private List<ImageLinkListDTO> imageLinkList;
        private Integer column;//豆腐块的列数
        private Boolean showName;//是否显示豆腐块的名称
        private List<GridListDTO> gridList;
        private Integer imageNum;//显示图片的数量

        private String mode;
        private String imageUrl;
        private String linkType;
        private LinkGoodsDTO linkGoods;
        private String text;
        /**
         * Boxed like the rest, so an absent font size is null and callers must check before
         * unboxing. Unlike switchTime, column and imageNum, it has no default.
         */
        private Integer fontSize;
        private String fontColor;
        private String bgColor;
        /**
         * A String link target. It and linkGoods are both read from JSON as given, and nothing
         * here chooses between them by linkType.
         */
        private String linkValue;

        private Integer gridsNum;
        private String gridsBgColor;
        private String gridsTextColor;
        private String goodsLayout;
        private Integer displayNum;
        private List<GridsContentListDTO> gridsContentList;

        private String title;
        private Boolean showImage;
        private String content;

        private String promotionId;
        private String type;
        private String layout;


        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public void setLinkValue(String linkValue) {
            this.linkValue = linkValue;
        }

        public String getLinkValue() {
            return linkValue;
        }

        public Boolean getNoPadding() {
            return noPadding;
        }

        public void setNoPadding(Boolean noPadding) {
            this.noPadding = noPadding;
        }

        /**
         * Gives -1 when switchTime is null, so callers always get a number. A stored value comes
         * back unchanged, e.g. 3 stays 3.
         */
        public Integer getSwitchTime() {
            if (switchTime == null)
                return -1;
            else
                return switchTime;
        }

        public void setSwitchTime(Integer switchTime) {
            this.switchTime = switchTime;
        }

        public List<ImageLinkListDTO> getImageLinkList() {
            return imageLinkList;
        }

        public void setImageLinkList(List<ImageLinkListDTO> imageLinkList) {
            this.imageLinkList = imageLinkList;
        }

        /**
         * Falls back to 0 when column is null, whereas switchTime and imageNum fall back to -1. A
         * missing column count therefore reads as zero columns, and a caller dividing by it must
         * handle 0.
         */
        public Integer getColumn() {
            if (column == null)
                return 0;
            else
                return column;
        }

        public void setColumn(Integer column) {
            this.column = column;
        }

        public Boolean getShowName() {
            return showName;
        }

        public void setShowName(Boolean showName) {
            this.showName = showName;
        }

        public List<GridListDTO> getGridList() {
            return gridList;
        }

        public void setGridList(List<GridListDTO> gridList) {
            this.gridList = gridList;
        }

        /**
         * Returns -1 when imageNum is null and the stored count otherwise. A result of -1 can
         * therefore mean either an absent value or an explicit -1 in the JSON.
         */
        public Integer getImageNum() {
            if (imageNum == null)
                return -1;
            else
                return imageNum;
        }

        public void setImageNum(Integer imageNum) {
            this.imageNum = imageNum;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public LinkGoodsDTO getLinkGoods() {
            return linkGoods;
        }

        public void setLinkGoods(LinkGoodsDTO linkGoods) {
            this.linkGoods = linkGoods;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getFontSize() {
            return fontSize;
        }

        public void setFontSize(Integer fontSize) {
            this.fontSize = fontSize;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public Integer getGridsNum() {
            return gridsNum;
        }

        public void setGridsNum(Integer gridsNum) {
            this.gridsNum = gridsNum;
        }

        public String getGridsBgColor() {
            return gridsBgColor;
        }

        public void setGridsBgColor(String gridsBgColor) {
            this.gridsBgColor = gridsBgColor;
        }

        public String getGridsTextColor() {
            return gridsTextColor;
        }

        public void setGridsTextColor(String gridsTextColor) {
            this.gridsTextColor = gridsTextColor;
        }

        public String getGoodsLayout() {
            return goodsLayout;
        }

        public void setGoodsLayout(String goodsLayout) {
            this.goodsLayout = goodsLayout;
        }

        public Integer getDisplayNum() {
            return displayNum;
        }

        public void setDisplayNum(Integer displayNum) {
            this.displayNum = displayNum;
        }

        public List<GridsContentListDTO> getGridsContentList() {
            return gridsContentList;
        }

        public void setGridsContentList(List<GridsContentListDTO> gridsContentList) {
            this.gridsContentList = gridsContentList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Boolean getShowImage() {
            return showImage;
        }

        public void setShowImage(Boolean showImage) {
            this.showImage = showImage;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            // Prints the raw fields, so this output and the defaulting getters can disagree. For
            // example, a missing switchTime shows here as null while getSwitchTime returns -1.
            return "ComponentBean{" +
                    "noPadding=" + noPadding +
                    ", switchTime=" + switchTime +
                    ", imageLinkList=" + imageLinkList +
                    ", column=" + column +
                    ", showName=" + showName +
                    ", gridList=" + gridList +
                    ", imageNum=" + imageNum +
                    ", mode='" + mode + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", linkType='" + linkType + '\'' +
                    ", linkGoods=" + linkGoods +
                    ", text='" + text + '\'' +
                    ", fontSize=" + fontSize +
                    ", fontColor='" + fontColor + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", linkValue=" + linkValue +
                    ", gridsNum=" + gridsNum +
                    ", gridsBgColor='" + gridsBgColor + '\'' +
                    ", gridsTextColor='" + gridsTextColor + '\'' +
                    ", goodsLayout='" + goodsLayout + '\'' +
                    ", displayNum=" + displayNum +
                    ", gridsContentList=" + gridsContentList +
                    ", title='" + title + '\'' +
                    ", showImage=" + showImage +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

}
