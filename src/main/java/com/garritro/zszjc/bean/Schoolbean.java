/*
 * Pairs a school's id and name, both strings with getters only, so nothing here changes them.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A school (school/getSchoolList).
 */
public class Schoolbean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
