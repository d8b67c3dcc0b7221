/*
 * One cell of a multi-type list. itemType holds one of the constants 1–7 and is exposed through
 * MultiItemEntity's getItemType. spanSize is a width value read through getSpanSize.
 * hotCarBrandInfo, bannerInfo or specialSaleInfo carries the cell's data.
 */
package com.garritro.zszjc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    /**
     * 1/2行 title
     */
    public static final int SECTION_BARGAIN = 1;
    /**
     * 1/2行 文本
     */
    public static final int BARGAIN_CAR = 2;
    /**
     * 单行 分细线
     */
    public static final int PART_LINE = 3;
    /**
     * 3行 热门品牌
     */
    public static final int HOT_CARBRAND = 4;
    /**
     * 单行 轮播
     */
    public static final int BANNER = 5;
    /**
     * 2行 选购_置顶第3至10个品牌title
     */
    public static final int SECTION_HOT_CARBRAND = 6;
    /**
     * 2行 热门买车品牌更多
     */
    public static final int HOT_CARBRAND_MORE = 7;


    /**
     * 01, 03 and 05 are octal literals whose values are 1, 3 and 5, the same as in decimal for
     * these digits. SIZE_015 is written 15 and means fifteen, whereas a literal 015 would be octal
     * thirteen.
     */
    public static final int SIZE_01 = 01;
    public static final int SIZE_03 = 03;
    public static final int SIZE_015 = 15;
    public static final int SIZE_05 = 05;
    private int itemType;
    private int spanSize;
    /**
     * 3行 热门品牌
     */
    private HotCarBrandInfo hotCarBrandInfo;
    /**
     * 单行 轮播
     */
    private BannerInfo bannerInfo;
    private SpecialSaleInfo specialSaleInfo;


    public HotCarBrandInfo getHotCarBrandInfo() {
        return hotCarBrandInfo;
    }

    public void setHotCarBrandInfo(HotCarBrandInfo hotCarBrandInfo) {
        this.hotCarBrandInfo = hotCarBrandInfo;
    }


    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public SpecialSaleInfo getSpecialSaleInfo() {
        return specialSaleInfo;
    }

    public void setSpecialSaleInfo(SpecialSaleInfo specialSaleInfo) {
        this.specialSaleInfo = specialSaleInfo;
    }

    public MultipleItem(int itemType, int spanSize, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }


    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * There is no setter for itemType, so an item's type is fixed once it is constructed.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
