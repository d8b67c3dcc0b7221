package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A winner of a contest (aiactivity/list); stateNum "1" to "4" is the prize group.
 */
public class WinBean implements Serializable {
    private String name;
    private String phone;
    private String stateNum;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getStateNum() {
        return stateNum;
    }
}
