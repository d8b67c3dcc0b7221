/*
 * Binds each category name to its row and chooses the colours by comparing the row's position with
 * a static field on ClassifyListActivity.
 */
package com.garritro.zszjc.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.ClassifyListActivity;

import java.util.List;

/**
 * Category names. The row at ClassifyListActivity.mPosition is drawn as chosen: green text on
 * white; the others dark text on grey.
 */
public class ClassifyListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ClassifyListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item);
        // The static field is read only at bind time. Rows change colour only after the adapter is
        // notified and rebinds them.
        if (helper.getLayoutPosition() == ClassifyListActivity.mPosition) {
            // Both branches set both text and background, because a recycled row keeps the colours
            // of its last binding.
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_60da9e));
            tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        } else {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tvName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f5f5f5));
        }
    }
}
