/*
 * Car-model entity built on AbstractIntEntity. It holds a name, a model, a guide price, the parent
 * CarSeries, a region mode that uses the MODE_ codes 0–6, and a config flag. getName derives a
 * display name, and getOriginalName returns the raw one.
 */
package com.garritro.zszjc.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CarCategory extends AbstractIntEntity implements Serializable {
    public static final int MODE_GUOCHAN = 0;
    public static final int MODE_ZHONGGUI = 1;
    public static final int MODE_MEIGUO = 2;
    public static final int MODE_ZHONGDONG = 3;
    public static final int MODE_JIANADA = 4;
    public static final int MODE_OUZHOU = 5;
    public static final int MODE_MOXIGE = 6;
    private String name;
    private String model;
    private int price;//车型指导价
    private CarSeries carSeries;
    private int mode;//国产、中规、美规等
    private int isConfigCar;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public CarCategory() {
    }

    public CarCategory(long id) {
        super(id);
    }

    /**
     * 名称中不含型号时，在前面加上型号
     *
     * @return
     */
    public String getName() {
        // Adds the model in front only when it is non-empty and not already in the name, with no
        // separator. For example, model "A4" with name "Sport" gives "A4Sport", while name "A4
        // Sport" is returned unchanged. name must be set whenever model is non-empty, because
        // contains is called on it.
        if (!TextUtils.isEmpty(model) && !name.contains(model)) {
            return model + name;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CarSeries getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(CarSeries carSeries) {
        this.carSeries = carSeries;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Returns the stored name without the model prefix that getName may add.
     */
    public String getOriginalName() {
        return name;
    }

    public int getIsConfigCar() {
        return isConfigCar;
    }

    public void setIsConfigCar(int isConfigCar) {
        this.isConfigCar = isConfigCar;
    }
}
