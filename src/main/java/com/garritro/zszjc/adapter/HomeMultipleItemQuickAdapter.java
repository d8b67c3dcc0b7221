/*
 * Renders a mixed home feed in which each item's view type picks either a news row or a video row.
 * Type 1 uses a news layout whose tap target opens the item's link in a web view. Type 2 uses a
 * video layout whose player is pointed at the item's video address and given a thumbnail. Both
 * types fill in title, date and source text, and load their picture through Glide with the same
 * placeholder and error image.
 */
package com.garritro.zszjc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.exploitlibrary.zqvideolibrary.ZQVideoPlayerStandard;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.bean.MultilNewsBean;

import java.util.List;

public class HomeMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultilNewsBean, BaseViewHolder> {
    private Activity activity;
    private Context context;

    public HomeMultipleItemQuickAdapter(Context context, List data, Activity activity) {
        super(data);
        this.activity = activity;
        this.context = context;
        // Only codes 1 and 2 are registered, and convert handles exactly these two.
        addItemType(1, R.layout.item_news_list);
        addItemType(2, R.layout.item_videoview);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultilNewsBean item) {
        switch (helper.getItemViewType()) {
            case 1:

                // A new listener is attached on every bind, so a recycled row opens the link of
                // the item it now shows rather than the one it showed before.
                helper.getView(R.id.rl_item_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.launch((Activity) context,item.getLink());
                    }
                });
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getCreateDate());
                helper.setText(R.id.tv_sourc, "来源："+item.getCopyfrom());

                final ImageView imageView = helper.getView(R.id.iv_pic);
                // The image is loaded straight into the view, so a reused row drops its earlier
                // request and shows the placeholder while loading.
                Glide.with(context).load(item.getImage()).placeholder(R.mipmap.xwgg_jzt).error(R.mipmap.xwgg_jzt).crossFade().into(imageView);
                break;

            case 2:
                final ZQVideoPlayerStandard videoPlayer = (ZQVideoPlayerStandard) helper.getView(R.id.videoplayer);
                // Calling setUp on every bind points a reused player at this item's video address.
                videoPlayer.setUp(item.getVideo()
                         , 1, "");
                // The thumbnail goes into the player's own thumbImageView, so it shows before
                // playback starts.
                Glide.with(context).load(item.getImage()).placeholder(R.mipmap.xwgg_jzt).error(R.mipmap.xwgg_jzt).crossFade().into(videoPlayer.thumbImageView);
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getCreateDate());
                // The video layout's source field has the id tv_source, while the news layout uses
                // tv_sourc, so the two ids are not interchangeable.
                helper.setText(R.id.tv_source, "来源："+item.getCopyfrom());
                break;

        }
    }
}
