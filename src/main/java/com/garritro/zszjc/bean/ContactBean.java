package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A contact for the interview (stuInfo/findStuTeacherContact): the name shown and the phone to call.
 */
public class ContactBean implements Serializable {
    private String id;
    private String name;
    private String phone;

    public ContactBean(String id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
