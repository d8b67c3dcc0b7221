package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A car brand as kept in the popular brand cache.
 */
public class CarBrandInfo implements Serializable {
    private long id;
    private String name;
    private String picUrl;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
