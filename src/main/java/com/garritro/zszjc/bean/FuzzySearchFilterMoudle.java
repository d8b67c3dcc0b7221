package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * One choice of a drop-down filter: the name shown, the value it stands for and a count.
 */
public class FuzzySearchFilterMoudle implements Serializable {
    private String name;
    private String value;
    private long count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
