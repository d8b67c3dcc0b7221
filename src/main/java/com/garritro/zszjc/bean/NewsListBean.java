package com.garritro.zszjc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of articles (article/getArticleList): {"list":[...]}.
 */
public class NewsListBean implements Serializable {
    private List<NewsBean> list;

    public List<NewsBean> getList() {
        return list;
    }
}
