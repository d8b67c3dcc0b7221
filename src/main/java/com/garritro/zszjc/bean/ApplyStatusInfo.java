package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * One step of an enrolment record (stuInfo/findStuSignupByIdentityNo). createBy holds the step's
 * time as "yyyy-MM-dd HH:mm:ss"; state is "1" to "8"; remarks the reason of a refusal, or for
 * state 8 the interview kind ("0" offline).
 */
public class ApplyStatusInfo implements Serializable {
    private String createBy;
    private String state;
    private String remarks;

    public String getCreateBy() {
        return createBy;
    }

    public String getState() {
        return state;
    }

    public String getRemarks() {
        return remarks;
    }
}
