/*
 * Shows a list of nationalities by writing each item's name into the tv_name view of the row
 * layout the caller supplies.
 */
package com.garritro.zszjc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.NationalityBean;

import java.util.List;

public class NationalityListAdapter extends BaseQuickAdapter<NationalityBean, BaseViewHolder> {
    public NationalityListAdapter(int layoutResId, List<NationalityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NationalityBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }



}
