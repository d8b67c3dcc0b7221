/*
 * Shows news rows, each with a title, a creation date, a source line and a picture loaded through
 * Glide.
 */
package com.garritro.zszjc.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.NewsBean;

import java.util.List;

public class NewsHomeListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    /**
     * Passed to Glide.with, so image requests are tied to this context's lifecycle.
     */
    private Context context;
    public NewsHomeListAdapter(int layoutResId, List<NewsBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {


        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreateDate());
        // The source gets a fixed prefix: a copyfrom value of X is shown as "来源：X".
        helper.setText(R.id.tv_sourc, "来源："+item.getCopyfrom());

        final ImageView imageView = helper.getView(R.id.iv_pic);
        // The picture is loaded into the row's image view; the xwgg_jzt placeholder and error
        // images are requested in the Glide call.
        Glide.with(context).load(item.getImage()).placeholder(R.mipmap.xwgg_jzt).error(R.mipmap.xwgg_jzt).crossFade().into(imageView);
    }
}
