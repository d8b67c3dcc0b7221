/*
 * Carries the values of one product order request: product, category, city and type ids, rate,
 * down-payment ratio and amount, quote price, period, card time and mileage. It is a Serializable
 * bean whose field types (Integer, BigDecimal, String) are all serializable, so the whole object
 * can be serialized. No setter validates or converts anything.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductOrderParam implements Serializable {

    private Integer productId;
    private Integer categoryId;
    /**
     * BigDecimal keeps decimal values exact; when filling it from a double such as ProductInfo's
     * rate, BigDecimal.valueOf(0.1) gives exactly 0.1, whereas new BigDecimal(0.1) keeps the
     * binary rounding error.
     */
    private BigDecimal rate;
    /**
     * Decimal here but Integer in ProductParam, so moving a value such as 0.3 between the two
     * classes needs an explicit conversion.
     */
    private BigDecimal downPaymentRatio;
    private Integer paymentMethod;
    /**
     * Card time and mileage are kept as raw text; no format is parsed or checked.
     */
    private String cardTime;
    private Integer cityId;
    private String mileage;
    private Integer type;
    private Integer quotePrice;
    private Integer period;
    /**
     * Stored independently of downPaymentRatio and quotePrice; nothing keeps the amount consistent
     * with ratio times price.
     */
    private Integer downPayment;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(Integer downPayment) {
        this.downPayment = downPayment;
    }

    public Integer getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(Integer quotePrice) {
        this.quotePrice = quotePrice;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }


    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(Integer paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCardTime() {
        return cardTime;
    }

    public void setCardTime(String cardTime) {
        this.cardTime = cardTime;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getDownPaymentRatio() {
        return downPaymentRatio;
    }

    public void setDownPaymentRatio(BigDecimal downPaymentRatio) {
        this.downPaymentRatio = downPaymentRatio;
    }
}
