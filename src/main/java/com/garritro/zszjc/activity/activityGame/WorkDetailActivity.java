/*
 * Shows one submitted entry, looked up by the id that launch passes in. loadData puts the status
 * view into its loading state and requests the entry. On success it hides the status view, parses
 * a Work, and adds one full-width image per comma-separated URL under the text. On error it shows
 * the error state, whose retry button calls loadData again.
 */
package com.garritro.zszjc.activity.activityGame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.Work;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.view.MultipleStatusView;

/**
 * 作品详情
 */
public class WorkDetailActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    /**
     * Filled from the "id" extra that launch puts in; it is the only input to the request.
     */
    private String id;//作品id

    @Override
    public void initView() {


    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        id = getIntent().getStringExtra("id");
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();

    }

    private void loadData() {
        msvTemp.showLoading();
        RequestClient.getActiveWork(id,
                new ResponseCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply can come after the screen is gone. Glide refuses a destroyed
                        // activity, and its exception would end in onError's network toast.
                        if (isDestroy(WorkDetailActivity.this))
                            return;
                        // Hides the loading overlay so the entry's content shows through.
                        msvTemp.showNone();
                        Work work = GsonUtils.convertObject(response, Work.class);
                        initWork(work);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // The error state's retry button calls loadData again, which first puts
                        // the view back into the loading state.
                        msvTemp.showError();
                    }
                }
        );
    }

    private void initWork(Work work) {
        tvTitle.setText(work.getTitle());
        tvContent.setText(work.getContent());
        // The image field holds URLs separated by commas, so "a.jpg,b.jpg" makes two ImageViews,
        // added in that order.
        String[] strs = work.getImage().split(",");
        for (int i = 0; i < strs.length; i++) {
            ImageView imageView = new ImageView(this);
            // Each image takes the container's full width, and its height follows the loaded
            // picture.
            imageView.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

            Glide.with(this)
                    .load(strs[i])
                    .crossFade()
                    .into(imageView);
            llImage.addView(imageView);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

    }

    /**
     * Stores the entry id under the "id" key that getIntentData reads.
     */
    public static void launch(Activity activity, String id) {
        Router.newIntent(activity).to(WorkDetailActivity.class)
                .data(new Bundle())
                .putString("id", id)
                .launch();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


}
