/*
 * Carries the signed-in account's details as strings. name is the only field with a setter, so a
 * screen can change the shown name without touching anything else. Every field is null until
 * filled, and codes must be compared as strings; for example, "25".equals(getUserType()) tests for
 * a teacher and also copes with null.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * The signed-in account, as user/getUserInfo returns it. userType: 1 new student, 2 student,
 * 3 parent, 4 railway student, 6 visitor, 25 teacher. Codes are kept as strings.
 */
public class User implements Serializable {
    private String userType;
    private String authorizationState;
    private String name;
    private String phone;
    private String photo;
    private String sex;
    private String identityNo;
    private String schoolId;
    private String schoolName;
    /**
     * Up to two family contacts, each a phone with its relationship in a separate field; only the
     * field names pair them.
     */
    private String oneFamilyPhone;
    private String oneFamilyRela;
    private String twoFamilyPhone;
    private String twoFamilyRela;

    public String getUserType() {
        return userType;
    }

    public String getAuthorizationState() {
        return authorizationState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getOneFamilyPhone() {
        return oneFamilyPhone;
    }

    public String getOneFamilyRela() {
        return oneFamilyRela;
    }

    public String getTwoFamilyPhone() {
        return twoFamilyPhone;
    }

    public String getTwoFamilyRela() {
        return twoFamilyRela;
    }
}
