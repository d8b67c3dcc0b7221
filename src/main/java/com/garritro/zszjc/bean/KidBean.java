package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A child of the parent (user/getMyChild). className is the class's "|"-joined full name.
 */
public class KidBean implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String photo;
    private String className;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getClassName() {
        return className;
    }
}
