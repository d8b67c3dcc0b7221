package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A hospital of the dictionary (dict/list): label name and its value (the id sent back).
 */
public class HospitalBean implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
