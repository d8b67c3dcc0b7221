package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A student row of the teacher lists (stuInfo/findStuInfoByTeacher). state is the record's
 * review state; isReport, isFreeTuition and isFinancialAid are "1" when done. index is the row
 * number shown, set by the list screen.
 */
public class StuInfoBean implements Serializable {
    private String id;
    private String identityNo;
    private String name;
    private String sex;
    private String state;
    private String isReport;
    private String isFreeTuition;
    private String isFinancialAid;
    private StuInfo.AreaBean area;
    private String index;

    public String getId() {
        return id;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getState() {
        return state;
    }

    public String getIsReport() {
        return isReport;
    }

    public String getIsFreeTuition() {
        return isFreeTuition;
    }

    public String getIsFinancialAid() {
        return isFinancialAid;
    }

    public StuInfo.AreaBean getArea() {
        return area;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
