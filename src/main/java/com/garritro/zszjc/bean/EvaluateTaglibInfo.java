package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A tag shown in a tag flow layout.
 */
public class EvaluateTaglibInfo implements Serializable {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
