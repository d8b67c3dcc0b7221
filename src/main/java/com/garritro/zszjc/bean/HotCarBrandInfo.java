package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A popular car brand of the home page.
 */
public class HotCarBrandInfo implements Serializable {
    private long carBrandId;
    private String name;
    private String picUrl;

    public long getCarBrandId() {
        return carBrandId;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
