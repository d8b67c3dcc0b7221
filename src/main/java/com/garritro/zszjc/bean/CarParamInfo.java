package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * One car parameter; rows with the same groupName are shown under one header.
 */
public class CarParamInfo implements Serializable {
    private String groupName;
    private String itemName;

    public String getGroupName() {
        return groupName;
    }

    public String getItemName() {
        return itemName;
    }
}
