package com.garritro.zszjc.view.doubleDataPicker;

/**
 * 滚轮数据适配器
 *
 */
public interface WheelAdapter {

    /**
     * 获取指定的索引的数据项目
     *
     * @param index 项目索引
     * @return 项目的字头格式串
     */
    String getItem(int index);

    /**
     * 获取项目数量
     *
     * @return 项目数
     */
    int getItemsCount();

    /**
     * 获取项目的最大长度
     *
     * @return 最大长度
     */
    int getMaximumLength();
}
