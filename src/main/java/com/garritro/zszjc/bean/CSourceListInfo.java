/*
 * Data holder for one car-source listing. It carries the car's name, colours, category, series and
 * brand image, the publishing company and user, guide price and quote figures, region, timestamps,
 * certification states, counters and display flags. Every field is private, and each accessor only
 * stores or returns its field as is, with no derived values.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * Every field is a primitive, a wrapper or a String, so default Java serialization covers the
 * whole object.
 */
public class CSourceListInfo implements Serializable {

    private String carName;
    private String outColor;
    private String innerColor;
    private String categoryName;
    private String brandPicUrl;
    private String seriesName;
    /**
     * companyId is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long companyId;
    private String companyName;
    private String uid;
    /**
     * isInputCar and quoteIsDown are exposed through get-prefixed getters (getIsInputCar,
     * getQuoteIsDown) rather than is-prefixed ones.
     */
    private boolean isInputCar;
    /**
     * 指导价（万元）
     */
    private int guidePrice;
    private boolean quoteIsDown;//是否下定
    /**
     * 车辆报价类型 0不含税 1含税
     */
    private int quoteType;
    /**
     * 车辆报价（元）
     */
    private int quoteMoney;
    /**
     * 车辆报价（点）
     */
    private double quotePoint;
    /**
     * 裸车成交价（元）
     */
    private int nakedCarPrice;
    /**
     * 车源地0国产 1中规 2美规 3中东 4加拿大 5欧洲 6墨西哥
     */
    private int carRegion;

    private long createTime;
    private long updateTime;
    /**
     * The certification statuses and isConfigCar are ints that read as 0 when never set.
     */
    private int userCertStatus;// 认证状态
    private int companyCertStatus;// 买车找公司认证状态
    private int isConfigCar;

    /**
     * isProxy, browseCount and commentCount are Integer wrappers and can be null. Assigning a null
     * getter result to an int throws NullPointerException.
     */
    private Integer isProxy;
    private Integer browseCount;
    private Integer commentCount;
    private int hasPic;

    /**
     * showPublisPic is the only field with an explicit initializer (false). It is declared after
     * its accessors, which Java allows because field initializers run during construction, before
     * any instance method can be called.
     */
    public boolean isShowPublisPic() {
        return showPublisPic;
    }

    public void setShowPublisPic(boolean showPublisPic) {
        this.showPublisPic = showPublisPic;
    }


    private boolean showPublisPic = false;


    private int vip;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getOutColor() {
        return outColor;
    }

    public void setOutColor(String outColor) {
        this.outColor = outColor;
    }

    public String getInnerColor() {
        return innerColor;
    }

    public void setInnerColor(String innerColor) {
        this.innerColor = innerColor;
    }

    public String getBrandPicUrl() {
        return brandPicUrl;
    }

    public void setBrandPicUrl(String brandPicUrl) {
        this.brandPicUrl = brandPicUrl;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean getIsInputCar() {
        return isInputCar;
    }

    public void setIsInputCar(boolean inputCar) {
        isInputCar = inputCar;
    }

    public int getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(int guidePrice) {
        this.guidePrice = guidePrice;
    }

    public boolean getQuoteIsDown() {
        return quoteIsDown;
    }

    public void setQuoteIsDown(boolean quoteIsDown) {
        this.quoteIsDown = quoteIsDown;
    }

    public int getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(int quoteType) {
        this.quoteType = quoteType;
    }

    /**
     * The quote in yuan and the quote in points are stored side by side, and this class never
     * derives one from the other.
     */
    public int getQuoteMoney() {
        return quoteMoney;
    }

    public void setQuoteMoney(int quoteMoney) {
        this.quoteMoney = quoteMoney;
    }

    public double getQuotePoint() {
        return quotePoint;
    }

    public void setQuotePoint(double quotePoint) {
        this.quotePoint = quotePoint;
    }

    public int getNakedCarPrice() {
        return nakedCarPrice;
    }

    public void setNakedCarPrice(int nakedCarPrice) {
        this.nakedCarPrice = nakedCarPrice;
    }

    /**
     * Region codes use the same 0–6 numbering as CarCategory's MODE_ constants, so 2 here matches
     * MODE_MEIGUO.
     */
    public int getCarRegion() {
        return carRegion;
    }

    public void setCarRegion(int carRegion) {
        this.carRegion = carRegion;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserCertStatus() {
        return userCertStatus;
    }

    public void setUserCertStatus(int userCertStatus) {
        this.userCertStatus = userCertStatus;
    }

    public int getCompanyCertStatus() {
        return companyCertStatus;
    }

    public void setCompanyCertStatus(int companyCertStatus) {
        this.companyCertStatus = companyCertStatus;
    }


    public int getIsConfigCar() {
        return isConfigCar;
    }

    public void setIsConfigCar(int isConfigCar) {
        this.isConfigCar = isConfigCar;
    }

    public Integer getIsProxy() {
        return isProxy;
    }

    public void setIsProxy(Integer isProxy) {
        this.isProxy = isProxy;
    }

    public Integer getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(Integer browseCount) {
        this.browseCount = browseCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public int getHasPic() {
        return hasPic;
    }

    public void setHasPic(int hasPic) {
        this.hasPic = hasPic;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
