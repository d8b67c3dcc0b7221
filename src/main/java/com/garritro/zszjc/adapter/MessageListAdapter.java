/*
 * Fills each message row with title, content and time, picks an icon from the message's type code,
 * and shows or hides a dot based on its read flag. Type codes 1, 2 and 3 each map to a different
 * icon; for any other code no image is set on this bind.
 */
package com.garritro.zszjc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.MessageBean;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    private Context context;
    public MessageListAdapter(int layoutResId,Context context, List<MessageBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateDate());

        // equals is called on getType's result, so the type must not be null.
        if (item.getType().equals("1")){
            ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.jxt_tb3));
        }else if(item.getType().equals("2")){
            ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.jxt_tb2));
        }else if(item.getType().equals("3")){
            ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
            iv_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.jxt_tb1));
        }

        // The dot is visible only when the flag is non-empty and equals "1". Null, empty or any
        // other value hides it; for example, "0" gives GONE.
        if (!EmptyUtils.isEmpty(item.getReadFlag()) && item.getReadFlag().equals("1")){
            helper.getView(R.id.tv_dot).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_dot).setVisibility(View.GONE);
        }
    }
}
