package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A class of the teacher (notify/getClassList); stuNum is its number of students as a string.
 */
public class ClassInfo implements Serializable {
    private String id;
    private String name;
    private String stuNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStuNum() {
        return stuNum;
    }
}
