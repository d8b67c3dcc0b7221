/*
 * Binds Work items to list rows: title, vote count and index as text, and the first image loaded
 * with Glide into iv_pro.
 */
package com.garritro.zszjc.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.Work;

import java.util.List;

public class WorkListAdapter extends BaseQuickAdapter<Work, BaseViewHolder> {

    private int index = 1;

    public WorkListAdapter(int layoutResId, List<Work> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(@Nullable List<Work> data) {
        super.setNewData(data);
        index = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Work item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_num, item.getVoteNum());
        helper.setText(R.id.tv_index, item.getIndex());

        // Only the first entry of the comma-separated image field is loaded, so "a.jpg,b.jpg"
        // shows "a.jpg"; crossFade fades the image in once it is loaded.
        Glide.with(mContext).
            load(item.getImage().split(",")[0])
            .crossFade()
            .into((ImageView) helper.getView(R.id.iv_pro));

    }
}
