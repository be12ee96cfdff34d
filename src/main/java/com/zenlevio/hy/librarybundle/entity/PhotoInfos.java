package com.zenlevio.hy.librarybundle.entity;

import java.io.Serializable;

/**
 * A picture to preview, by file path or URL.
 */
public class PhotoInfos implements Serializable {
    private String path;

    public PhotoInfos(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
