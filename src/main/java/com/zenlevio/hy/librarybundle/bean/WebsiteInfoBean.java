/*
 * Holds a list of site images, each tagged with a type string and a URL; both classes are
 * Serializable, and CacheUtils keeps the whole object as JSON.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;
import java.util.List;

public class WebsiteInfoBean implements Serializable {
    private List<ImagesListsBean> imagesLists;

    public List<ImagesListsBean> getImagesLists() {
        return imagesLists;
    }

    public void setImagesLists(List<ImagesListsBean> imagesLists) {
        this.imagesLists = imagesLists;
    }

    public static class ImagesListsBean implements Serializable {
        /**
         * Entries are told apart only by this string; nothing here restricts its values.
         */
        private String imageType;
        private String imageUrl;

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
