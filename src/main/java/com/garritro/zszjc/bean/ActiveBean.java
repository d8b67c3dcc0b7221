/*
 * Holds a contest's fields exactly as received, all as strings. There are no setters or value
 * constructors, so values arrive only by reflection-based deserialization. Callers compare
 * activityState and read the time strings themselves.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A contest (activity/list, activity/getActivityInfo). The times are "yyyy-MM-dd ..." strings;
 * activityState "4" marks an ended contest. content is HTML.
 */
public class ActiveBean implements Serializable {
    private String id;
    private String title;
    private String subtitle;
    private String description;
    private String content;
    private String image;
    private String activityBeginTime;
    private String activityTime;
    private String submissionTime;
    /**
     * Being a string, the state matches "4" only as that exact text.
     */
    private String activityState;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getActivityBeginTime() {
        return activityBeginTime;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }

    public String getActivityState() {
        return activityState;
    }
}
