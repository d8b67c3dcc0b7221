/*
 * Mutable data holder for one product: identifiers, picture and description strings, prices,
 * labels, salesman contact, and rate, period and down-payment fields. Each value is read and
 * written through a plain getter and setter pair, with no validation, copying or derived values.
 * The object therefore holds exactly what the last setter stored. Boxed fields stay null until
 * set, while primitive fields start at zero.
 */
package com.garritro.zszjc.bean;

import java.util.List;

public class ProductInfo {

    /**
     * The Integer fields start as null, not 0, so readers must check for null before unboxing them
     * into int arithmetic.
     */
    private Integer productId;
    private Integer carSeriesId;
    private Integer categoryId;
    private String logo;
    private String seriesPicUrl;
    private String name;
    private Integer guidePrice;
    private Integer avgQuote;
    private String producetName;
    /**
     * This is a primitive, so it reads 0 before any setter runs and can never be null.
     */
    private int orderCount;
    private Integer type;
    /**
     * Primitive double, defaulting to 0.0, like the three ratio fields further down; an unset rate
     * is indistinguishable from a real 0.0.
     */
    private double rate;
    private Integer paymentMethod;
    private Integer minPeriod;
    private Integer maxPeriod;
    private List<String> productLabel;
    /**
     * These two lists have no private modifier, so code in the same package can read or replace
     * them directly as well as through the getters.
     */
    List<Double> downPaymentRatioList;
    List<Integer> periodList;

    private String salesmanName;
    private String salesmanPicUrl;
    private String salesmanPhone;
    private String descUrl;
    private double minDownPaymentRatio;
    private double maxDownPaymentRatio;
    private double bondRatio;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * contents too.
     */
    public List<Double> getDownPaymentRatioList() {
        return downPaymentRatioList;
    }

    /**
     * Keeps the caller's reference rather than a copy; later edits the caller makes to that list
     * show up here.
     */
    public void setDownPaymentRatioList(List<Double> downPaymentRatioList) {
        this.downPaymentRatioList = downPaymentRatioList;
    }

    public List<Integer> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<Integer> periodList) {
        this.periodList = periodList;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }


    public String getSeriesPicUrl() {
        return seriesPicUrl;
    }

    public void setSeriesPicUrl(String seriesPicUrl) {
        this.seriesPicUrl = seriesPicUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null when the product has no guide price.
     */
    public Integer getGuidePrice() {
        return guidePrice;
    }

    /**
     * Takes a primitive int that is boxed on assignment, so passing a null Integer throws
     * NullPointerException while unboxing, before this line runs.
     */
    public void setGuidePrice(int guidePrice) {
        this.guidePrice = guidePrice;
    }

    public Integer getAvgQuote() {
        return avgQuote;
    }

    public void setAvgQuote(Integer avgQuote) {
        this.avgQuote = avgQuote;
    }

    public String getProducetName() {
        return producetName;
    }

    public void setProducetName(String producetName) {
        this.producetName = producetName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(Integer paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public Integer getMinPeriod() {
        return minPeriod;
    }

    public void setMinPeriod(Integer minPeriod) {
        this.minPeriod = minPeriod;
    }

    public Integer getMaxPeriod() {
        return maxPeriod;
    }

    public void setMaxPeriod(Integer maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    public List<String> getProductLabel() {
        return productLabel;
    }

    public void setProductLabel(List<String> productLabel) {
        this.productLabel = productLabel;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSalesmanPicUrl() {
        return salesmanPicUrl;
    }

    public void setSalesmanPicUrl(String salesmanPicUrl) {
        this.salesmanPicUrl = salesmanPicUrl;
    }

    public String getSalesmanPhone() {
        return salesmanPhone;
    }

    public void setSalesmanPhone(String salesmanPhone) {
        this.salesmanPhone = salesmanPhone;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(Integer carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    /**
     * Nothing here checks that the minimum is not above the maximum; setting min 0.5 and max 0.3
     * is accepted unchanged.
     */
    public double getMinDownPaymentRatio() {
        return minDownPaymentRatio;
    }

    public void setMinDownPaymentRatio(double minDownPaymentRatio) {
        this.minDownPaymentRatio = minDownPaymentRatio;
    }

    public double getMaxDownPaymentRatio() {
        return maxDownPaymentRatio;
    }

    public void setMaxDownPaymentRatio(double maxDownPaymentRatio) {
        this.maxDownPaymentRatio = maxDownPaymentRatio;
    }

    public double getBondRatio() {
        return bondRatio;
    }

    public void setBondRatio(double bondRatio) {
        this.bondRatio = bondRatio;
    }
}
