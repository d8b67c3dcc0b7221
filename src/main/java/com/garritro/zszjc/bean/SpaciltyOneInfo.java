package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * One level of the specialty tree (area/getAreaByParentId).
 */
public class SpaciltyOneInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
