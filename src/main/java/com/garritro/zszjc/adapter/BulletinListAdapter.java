/*
 * Binds each NewsBean to a row: a fixed icon, then the item's title, its creation date, and a
 * source line.
 */
package com.garritro.zszjc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.NewsBean;

import java.util.List;

/**
 * School notice rows drawn like the message rows: the school notice icon, title, date and source.
 */
public class BulletinListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    private Context context;

    public BulletinListAdapter(int layoutResId, List<NewsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Every row gets the same icon, whatever the item holds.
        ivImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.jxt_tb2));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreateDate());
        // The fixed label is followed by copyfrom; string concatenation turns a null copyfrom into
        // the text "null".
        helper.setText(R.id.tv_content, "来源：" + item.getCopyfrom());
    }
}
