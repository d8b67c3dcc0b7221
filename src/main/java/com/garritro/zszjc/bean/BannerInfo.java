package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A banner of the home page (common/getFirstPage). openType "0" opens nothing; otherwise openUrl
 * is opened in a web page.
 */
public class BannerInfo implements Serializable {
    private String photo;
    private String openType;
    private String openUrl;

    public String getPhoto() {
        return photo;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
