/*
 * Plain, non-serializable bean holding a subset of the order fields: category, product, rate,
 * payment method, down-payment ratio, quote price and period. Every setter stores its argument
 * unchanged.
 */
package com.garritro.zszjc.bean;

import java.math.BigDecimal;

public class ProductParam {
    private Integer categoryId;
    private Integer productId;
    /**
     * Decimal rate, matching ProductOrderParam's type for the same field.
     */
    private BigDecimal rate;
    /**
     * An Integer, unlike the BigDecimal ratio in ProductOrderParam, so a fractional ratio such as
     * 0.3 cannot be held as such here.
     */
    private Integer downPaymentRatio;
    private Integer paymentMethod;
    private Integer quotePrice;
    private Integer period;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    public Integer getDownPaymentRatio() {
        return downPaymentRatio;
    }

    public void setDownPaymentRatio(Integer downPaymentRatio) {
        this.downPaymentRatio = downPaymentRatio;
    }
}
