/*
 * Top level of the address data. Gson fills areaId, areaName and cities from the same-named JSON
 * keys, and getSeconds supplies the city wheel.
 */
package com.garritro.zszjc.view.picker1.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份, with its cities.
 */
public class Province implements LinkageFirst<City> {
    private String areaId;
    private String areaName;
    private List<City> cities = new ArrayList<>();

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
    public List<City> getSeconds() {
        return cities;
    }
}
