package com.garritro.zszjc.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.ActiveBean;

import java.util.List;

/**
 * Description：活动adapter
 */

public class ActiveListAdapter extends BaseQuickAdapter<ActiveBean, BaseViewHolder> {
    public ActiveListAdapter(int layoutResId, List<ActiveBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveBean item) {
        helper.setText(R.id.tv_description, item.getDescription());
        helper.setText(R.id.tv_des, item.getSubtitle());
        // The title is shown wrapped in 【】 brackets.
        helper.setText(R.id.tv_title,"【"+item.getTitle()+"】");
        // Both time strings must be non-null and at least 10 characters long, or substring throws.
        // Only the date (the first 10 characters) is shown, with dashes turned into dots.
        helper.setText(R.id.tv_time, "活动时间："+item.getActivityBeginTime().substring(0, 10).replace("-", ".") + "-" +  item.getActivityTime().substring(0, 10).replace("-", "."));
        Glide.with(mContext).load(item.getImage()).crossFade().into(((ImageView) helper.getView(R.id.image)));
    }
}
