package com.garritro.zszjc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * An article of the mixed news list (article/getArticleList). fileType "1" is a video (video is
 * its URL), anything else a news item with a picture. The list screens set itemType and spanSize
 * from it before showing the row.
 */
public class MultilNewsBean implements MultiItemEntity, Serializable {
    private String title;
    private String createDate;
    private String copyfrom;
    private String image;
    private String link;
    private String video;
    private String fileType;
    private int itemType;
    private int spanSize;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getVideo() {
        return video;
    }

    public String getFileType() {
        return fileType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
