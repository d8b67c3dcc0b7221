package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * An entry of a contest (activity/getActivityDataList, getActivityDataInfo). image holds the picture
 * URLs joined by commas. index is the rank shown, set by the list screen.
 */
public class Work implements Serializable {
    private String id;
    private String title;
    private String content;
    private String image;
    private String voteNum;
    private String index;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getVoteNum() {
        return voteNum;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
