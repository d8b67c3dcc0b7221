package com.garritro.zszjc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a contest's entries (activity/getActivityDataList): {"list":[...]}.
 */
public class Works implements Serializable {
    private List<Work> list;

    public List<Work> getList() {
        return list;
    }
}
