package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A notice (notify/getReceiveNotifys, notify/getMyNotifys). type "1" system, "2" school, "3" home
 * and school; readFlag "1" means unread. openUrl is the page that shows it.
 */
public class MessageBean implements Serializable {
    private String title;
    private String content;
    private String createDate;
    private String type;
    private String readFlag;
    private String openUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getType() {
        return type;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
