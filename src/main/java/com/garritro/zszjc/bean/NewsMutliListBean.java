package com.garritro.zszjc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of articles for the mixed news and video list (article/getArticleList): {"list":[...]}.
 */
public class NewsMutliListBean implements Serializable {
    private List<MultilNewsBean> list;

    public List<MultilNewsBean> getList() {
        return list;
    }
}
