/*
 * Screen for a single message. It shows the loading state when it starts and again whenever the
 * status view's retry is tapped. The title bar's left button closes it, and launch opens it with
 * an empty bundle.
 */
package com.garritro.zszjc.activity.schoolloop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.view.MultipleStatusView;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }



    /**
     * Shared by initData and the retry listener, so both paths reset the status view to loading in
     * the same way.
     */
    private void loadData() {
        msvTemp.showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_detail;
    }

    @Override
    public void setListener() {
        super.setListener();

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        getIntent().getStringExtra("targetId");
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MessageDetailActivity.class).data(new Bundle())
                .launch();
    }
}
