/*
 * Links one material URL to a material type id and a product order id. The ids are Integer
 * wrappers, so they are null until set, and unboxing them then throws NullPointerException.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;

public class FinProductOrderMaterialParam implements Serializable {
    private Integer materialTypeId;
    private Integer productOrderId;
    private String materialUrl;

    public Integer getMaterialTypeId() {
        return materialTypeId;
    }

    public void setMaterialTypeId(Integer materialTypeId) {
        this.materialTypeId = materialTypeId;
    }

    public Integer getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(Integer productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }
}
