package com.garritro.zszjc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of contests (activity/list): {"list":[...]}.
 */
public class ActiveListBean implements Serializable {
    private List<ActiveBean> list;

    public List<ActiveBean> getList() {
        return list;
    }
}
