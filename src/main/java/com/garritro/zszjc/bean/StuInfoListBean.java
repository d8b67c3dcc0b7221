package com.garritro.zszjc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of students (stuInfo/findStuInfoByTeacher): {"list":[...]}.
 */
public class StuInfoListBean implements Serializable {
    private List<StuInfoBean> list;

    public List<StuInfoBean> getList() {
        return list;
    }
}
