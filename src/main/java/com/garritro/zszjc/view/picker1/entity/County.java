/*
 * Leaf of the address data; Gson fills areaId and areaName from the same-named JSON keys.
 */
package com.garritro.zszjc.view.picker1.entity;

/**
 * 区县.
 */
public class County implements LinkageThird {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    @Override
    public Object getId() {
        return areaId;
    }

    @Override
    public String getName() {
        return areaName;
    }
}
