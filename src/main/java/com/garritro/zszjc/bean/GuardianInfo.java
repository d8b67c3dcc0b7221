package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A guardian row on the enrolment forms. index is the row's number among the rows shown, so the
 * row and its data can be found again after an edit.
 */
public class GuardianInfo implements Serializable {
    private int index;
    private String name;
    private String pid;
    private String relationship;
    private String phone;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
