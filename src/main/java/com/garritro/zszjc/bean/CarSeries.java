/*
 * Car-series entity built on AbstractIntEntity. It holds producer and series names, their
 * Py-suffixed companion strings, and the brand as a PerSon object. All accessors store and return
 * fields unchanged.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;

public class CarSeries extends AbstractIntEntity implements Serializable {
    private String producer;
    private String name;
    private PerSon carBrand;
    private String producerPy;
    private String namePy;

    public CarSeries() {
    }

    /**
     * Passes the id to AbstractIntEntity, while the no-arg constructor leaves the id to
     * AbstractIntEntity's default.
     */
    public CarSeries(long id) {
        super(id);
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PerSon getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(PerSon carBrand) {
        this.carBrand = carBrand;
    }

    public String getProducerPy() {
        return producerPy;
    }

    public void setProducerPy(String producerPy) {
        this.producerPy = producerPy;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }
}
