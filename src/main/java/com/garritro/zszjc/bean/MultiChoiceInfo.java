package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A row of the multiple choice list: its text and whether it is checked.
 */
public class MultiChoiceInfo implements Serializable {
    private String msgType;
    private boolean checked;

    public MultiChoiceInfo(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
