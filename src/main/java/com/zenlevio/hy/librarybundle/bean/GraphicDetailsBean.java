/*
 * Holds an image list and a content string; each image is a nested bean that carries only a URL.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

public class GraphicDetailsBean {
    /**
     * The list keeps whatever order the setter received; nothing sorts or filters it.
     */
    private List<ImagesBean> images;
    private String productContent;

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public String getProductContent() {
        return productContent;
    }

    public void setProductContent(String productContent) {
        this.productContent = productContent;
    }

    /**
     * Wraps one URL string, with no check on its format.
     */
    public static class ImagesBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
