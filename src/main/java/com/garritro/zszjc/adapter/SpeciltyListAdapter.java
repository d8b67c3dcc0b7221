/*
 * Shows a list of specialties by writing each item's name into the tv_specilty_name view of the
 * caller's row layout.
 */
package com.garritro.zszjc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.SpaciltyOneInfo;

import java.util.List;

public class SpeciltyListAdapter extends BaseQuickAdapter<SpaciltyOneInfo, BaseViewHolder> {
    public SpeciltyListAdapter(int layoutResId, List<SpaciltyOneInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaciltyOneInfo item) {

        helper.setText(R.id.tv_specilty_name, item.getName());
    }


}
