/*
 * Shows a static contact layout whose title-bar back button closes the screen.
 */
package com.garritro.zszjc.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;

/**
 * @className: ContactInfoActivity
 * @description:  联系人
 */
public class ContactInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The left title-bar button only finishes this activity; it returns no result.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoActivity.this.finish();
            }
        });
    }

    /**
     * This starts the screen with an empty Bundle of extras and does not request a result, so the
     * caller gets nothing back.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ContactInfoActivity.class)
                .data(new Bundle())
                .launch();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, such as titleBar, once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
