package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A nationality of the list that ships with the app (assets/nationality.json).
 */
public class NationalityBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
