package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A guardian as sent to the server: the forms turn their guardian rows into a JSON array of these.
 */
public class Guardianbean implements Serializable {
    private String name;
    private String pid;
    private String relationship;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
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
