/*
 * Holds one article as plain strings that have getters but no setters, so code that receives it
 * can read its values but not change them. Being Serializable, it can be passed whole through Java
 * serialization.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * An article (article/getArticleList): title, time, source (copyfrom), picture and the page link.
 */
public class NewsBean implements Serializable {
    private String title;
    private String createDate;
    private String copyfrom;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
