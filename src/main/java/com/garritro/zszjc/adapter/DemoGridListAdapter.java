/*
 * Binds CSourceListInfo items to rows of the layout passed in; convert sets nothing, so each row
 * keeps the inflated layout's own content.
 */
package com.garritro.zszjc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.bean.CSourceListInfo;

import java.util.List;

/**
 * 车源信息列表
 */

public class DemoGridListAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {

    public DemoGridListAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {

    }
}
