package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A car on special sale: picture, name, down payment and monthly payment in yuan, periods.
 */
public class SpecialSaleInfo implements Serializable {
    private String carPicUrl;
    private String name;
    private double downPayment;
    private double monthPayment;
    private int period;

    public String getCarPicUrl() {
        return carPicUrl;
    }

    public String getName() {
        return name;
    }

    public double getDownPayment() {
        return downPayment;
    }

    public double getMonthPayment() {
        return monthPayment;
    }

    public int getPeriod() {
        return period;
    }
}
