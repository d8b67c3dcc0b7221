package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A Teacher row of a list that can be checked.
 */
public class TeacherChecked implements Serializable {
    private Teacher carBrand;
    private boolean ischecked;

    public Teacher getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(Teacher carBrand) {
        this.carBrand = carBrand;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
