package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A person of a letter-indexed list: a student (notify/getStuList, stuNo is what a notice is sent
 * to) or a car brand. firstLetter is the pinyin initial of the name, reduced to one letter or "#"
 * before sorting.
 */
public class PerSon implements Serializable {
    private long id;
    private String name;
    private String stuNo;
    private String firstLetter;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStuNo() {
        return stuNo;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
