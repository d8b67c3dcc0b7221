package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A teacher of the address book (user/getTeacher). firstLetter is the pinyin initial of the name,
 * reduced to one letter or "#" before sorting.
 */
public class Teacher implements Serializable {
    private String name;
    private String phone;
    private String phoneTwo;
    private String firstLetter;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneTwo() {
        return phoneTwo;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
