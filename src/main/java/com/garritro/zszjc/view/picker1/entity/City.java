/*
 * Middle level of the address data. Gson fills areaId, areaName and counties from the same-named
 * JSON keys, and the picker lists the counties under this city.
 */
package com.garritro.zszjc.view.picker1.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地市, with its counties.
 */
public class City implements LinkageSecond<County> {
    private String areaId;
    private String areaName;
    private List<County> counties = new ArrayList<>();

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

    @Override
    public List<County> getThirds() {
        return counties;
    }
}
