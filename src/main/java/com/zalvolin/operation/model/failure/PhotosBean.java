/*
 * Describes one photo by URL, name and size; OrderFillBean keeps a list of these.
 */
package com.zalvolin.operation.model.failure;

import java.io.Serializable;

public class PhotosBean implements Serializable{

    private String url;
    private String photo_name;
    private int size;

    /**
     * This is the only constructor, so every instance needs a URL up front. photo_name starts null
     * and size starts 0 until they are set.
     */
    public PhotosBean(String url) {
        this.url = url;
    }

    public String getPhoto_name() {
        return photo_name;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setPhoto_name(String photo_name) {
        this.photo_name = photo_name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
