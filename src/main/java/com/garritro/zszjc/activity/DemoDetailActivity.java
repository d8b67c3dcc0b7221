/*
 * Demo detail screen that shows the loading view and then requests carSourceList with argument 3.
 * On success the MultipleStatusView switches to no overlay, and on failure it shows the error
 * view. The error view's retry control calls loadData again, and the title bar's left control
 * closes the screen.
 */
package com.garritro.zszjc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.view.MultipleStatusView;

public class DemoDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_detail;
    }
    /**
     * Overrides initView with an empty body and no super call, so BaseActivity's initView is not
     * run for this screen.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
        msvTemp.showLoading();

        // The response body is never parsed, so success only clears the overlay.
        RequestClient.carSourceList(3, new ResponseCallBack() {
            @Override
            public void onSuccess(String value) {
                msvTemp.showNone();
            }

            @Override
            public void onError() {
                super.onError();
                msvTemp.showError();
            }
        });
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
            public void onClick(View v) {
                // Retry reruns the whole request, which shows the loading view again before the
                // call is made.
                loadData();
            }
        });


    }




    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(DemoDetailActivity.class)
                .data(new Bundle())
                .launch();
    }
}
