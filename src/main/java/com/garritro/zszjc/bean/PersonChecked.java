package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A PerSon row of a list that can be checked.
 */
public class PersonChecked implements Serializable {
    private PerSon carBrand;
    private boolean ischecked;

    public PerSon getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(PerSon carBrand) {
        this.carBrand = carBrand;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
