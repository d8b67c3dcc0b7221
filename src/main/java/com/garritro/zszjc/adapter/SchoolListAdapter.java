/*
 * Shows a list of schools by writing each item's name into the tv_school_name view of the caller's
 * row layout.
 */
package com.garritro.zszjc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.Schoolbean;

import java.util.List;

public class SchoolListAdapter extends BaseQuickAdapter<Schoolbean, BaseViewHolder> {
    public SchoolListAdapter(int layoutResId, List<Schoolbean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Schoolbean item) {

        helper.setText(R.id.tv_school_name, item.getName());
    }

}
