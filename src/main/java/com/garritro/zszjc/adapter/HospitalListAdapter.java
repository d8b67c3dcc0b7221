/*
 * Shows hospitals one name per row, for the hospital list screen that passes itself in.
 */
package com.garritro.zszjc.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.user.HospitalListActivity;
import com.garritro.zszjc.bean.HospitalBean;

import java.util.List;

public class HospitalListAdapter extends BaseQuickAdapter<HospitalBean, BaseViewHolder> {
    private int index=1;

    /**
     * Typed as the concrete activity, so only that screen can construct this adapter.
     */
    public HospitalListActivity context;

    public HospitalListAdapter(int layoutResId, List<HospitalBean> data,HospitalListActivity context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    public void setNewData(@Nullable List<HospitalBean> data) {
        // The rows are replaced first, and then the counter goes back to 1.
        super.setNewData(data);
        index=1;
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalBean item) {

        helper.setText(R.id.tv_name, item.getName());
    }

}
