/*
 * Container for home-screen content: three separate banner lists, a special-sale list and a
 * hot-brand list. It is not Serializable, unlike the other beans. Each getter returns the very
 * list that was set, not a copy, and each list is null until its setter runs.
 */
package com.garritro.zszjc.bean;

import java.util.List;

public class HomeInfo {
    /**
     * The three banner lists are independent, and nothing here relates their contents or ordering.
     */
    private List<BannerInfo> bannerInfo0List;
    private List<BannerInfo> bannerInfo1List;
    private List<BannerInfo> bannerInfo2List;
    private List<SpecialSaleInfo> specialSaleInfoList;
    private List<HotCarBrandInfo> hotCarBrandInfoList;

    public List<BannerInfo> getBannerInfo0List() {
        return bannerInfo0List;
    }

    public void setBannerInfo0List(List<BannerInfo> bannerInfo0List) {
        this.bannerInfo0List = bannerInfo0List;
    }

    public List<BannerInfo> getBannerInfo1List() {
        return bannerInfo1List;
    }

    public void setBannerInfo1List(List<BannerInfo> bannerInfo1List) {
        this.bannerInfo1List = bannerInfo1List;
    }

    public List<BannerInfo> getBannerInfo2List() {
        return bannerInfo2List;
    }

    public void setBannerInfo2List(List<BannerInfo> bannerInfo2List) {
        this.bannerInfo2List = bannerInfo2List;
    }

    public List<SpecialSaleInfo> getSpecialSaleInfoList() {
        return specialSaleInfoList;
    }

    public void setSpecialSaleInfoList(List<SpecialSaleInfo> specialSaleInfoList) {
        this.specialSaleInfoList = specialSaleInfoList;
    }

    public List<HotCarBrandInfo> getHotCarBrandInfoList() {
        return hotCarBrandInfoList;
    }

    public void setHotCarBrandInfoList(List<HotCarBrandInfo> hotCarBrandInfoList) {
        this.hotCarBrandInfoList = hotCarBrandInfoList;
    }
}
