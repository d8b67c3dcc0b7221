/*
 * Shows an activity's detail page. getIntentData reads the string passed under the "URL" extra,
 * and initData sends it to RequestClient.getActiveDetail. onSuccess parses the reply into an
 * ActiveBean, and initActive renders its HTML content in a WebView. The sign-up button opens
 * ActiveSiginActivity and is shown only when AppConfUtils.isFirstSigin() is true.
 */
package com.garritro.zszjc.activity.activityGame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.ActiveBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;

/**
 * 活动详情
 */
public class ActivityDetail extends BaseActivity {
    private String id = "";
    private String URL = "";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_detail;
    }

    /**
     * The string is stored under the key "URL", the same key getIntentData reads back.
     */
    public static void launch(Activity activity, String URL) {
        Router.newIntent(activity)
                .to(ActivityDetail.class)
                .data(new Bundle())
                .putString("URL", URL)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Visibility is decided once in onCreate. A sign-up completed while this screen stays open
        // does not change the button until the activity is created again.
        if (AppConfUtils.isFirstSigin()) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        URL = getIntent().getStringExtra("URL");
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
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiveSiginActivity.launch(ActivityDetail.this);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The ranking's header hands the contest's id on under "URL".
        getActiveData();
    }

    private void getActiveData() {
        RequestClient.getActiveDetail(URL, new ResponseCallBack() {
            @Override
            public void onSuccess(String data) {
                // The whole response body is parsed as one ActiveBean before its content is
                // rendered.
                ActiveBean activeBean = GsonUtils.convertObject(data, ActiveBean.class);
                initActive(activeBean);
            }
        });
    }

    private void initActive(ActiveBean activeBean) {
        // A null base URL makes relative links in the content resolve against about:blank, and the
        // HTML is read as UTF-8.
        webview.loadDataWithBaseURL(null, activeBean.getContent(), "text/html", "utf-8", null);
    }

}
