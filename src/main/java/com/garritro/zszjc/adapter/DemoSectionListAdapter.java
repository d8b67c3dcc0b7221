/*
 * Binds SectionInfo entries to a list that uses two layouts: the library calls convertHead for
 * header entries, which put item.header into tv_group_name, and convert for ordinary entries,
 * which put the item name of the wrapped t into tv_item_name.
 */
package com.garritro.zszjc.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.SectionInfo;

import java.util.List;

/**
 * 基础表格列表
 */

public class DemoSectionListAdapter extends BaseSectionQuickAdapter<SectionInfo, BaseViewHolder> {

    /**
     * Takes the item layout, the section header layout and a raw list whose elements are bound as
     * SectionInfo.
     */
    public DemoSectionListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionInfo item) {
        helper.setText(R.id.tv_item_name, item.t.getItemName());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionInfo item) {
        helper.setText(R.id.tv_group_name, item.header);
    }
}
