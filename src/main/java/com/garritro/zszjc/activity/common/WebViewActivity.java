/*
 * Loads the passed URL in a WebView with JavaScript on, and keeps link navigation inside the view.
 * An explicit title is set once. Without one, the page's own title fills the bar each time the
 * page reports it. The title bar's back button walks the page history before closing the screen.
 */
package com.garritro.zszjc.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;

/**
 * Shows a web page inside the app. Without a given title the page's own title is shown.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;

    private String title;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void getIntentData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (!EmptyUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // With its own WebViewClient set, the view loads followed links itself instead of passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The one-argument launch passes "", which counts as empty here, so those pages
                // show their own titles.
                if (EmptyUtils.isEmpty(title) && !EmptyUtils.isEmpty(pageTitle)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
        // An empty or missing URL leaves the view blank.
        if (!EmptyUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page while history exists; only at the first page does the button
                // close the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    public static void launch(Activity activity, String url) {
        launch(activity, "", url);
    }

    public static void launch(Activity activity, String title, String url) {
        Router.newIntent(activity)
                .to(WebViewActivity.class)
                .putString("title", title)
                .putString("url", url)
                .launch();
    }
}
