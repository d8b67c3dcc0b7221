package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * The newest notice of one type (notify/firstPage): type "1" system, "2" school, "3" home and
 * school; readFlag "1" means unread.
 */
public class MessageFirstInfo implements Serializable {
    private String type;
    private String title;
    private String createDate;
    private String readFlag;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getReadFlag() {
        return readFlag;
    }
}
