package com.garritro.zszjc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of notices (notify/getReceiveNotifys, notify/getMyNotifys): {"list":[...]}.
 */
public class MessageListBean implements Serializable {
    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }
}
