/*
 * A menu screen with a back button and four icon entries, each opening another screen. The apply
 * entry passes the school id of the user held by BaseApplication.getUser_2(). The progress entry
 * opens ApplyProgressActivity with request code 100 and an empty page type. The data entry opens
 * the student data collection screen with "7". The address-book entry opens a fixed web page in
 * WebViewActivity.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.view.HomeIconView;

public class ApplyActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.hiv_apply)
    HomeIconView hivApply;
    @BindView(R.id.hiv_apply_progress)
    HomeIconView hivApplyProgress;
    @BindView(R.id.hiv_prefect_data)
    HomeIconView hivPrefectData;
    @BindView(R.id.hiv_address_book)
    HomeIconView hivAddressBook;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getUser_2();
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
        hivAddressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.launch(ApplyActivity.this,"http://portal.example/upload/help/contact.html");
            }
        });
        hivApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the user again on each tap, so the school id is the one current at click
                // time.
                DataCollectionilActivity.launch(ApplyActivity.this, BaseApplication.getUser_2().getSchoolId());
            }
        });
        hivApplyProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty page type is not "3", so ApplyProgressActivity does not load on its
                // own; the user enters an ID number by tapping its header.
                ApplyProgressActivity.launch(ApplyActivity.this, 100, "");
            }
        });
        hivPrefectData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StuInfoDataCollectionActivity.launch(ApplyActivity.this, "7");
            }
        });
    }

    /**
     * Starts the screen without a request code, so no result comes back to the caller.
     */
    public static void launch(Activity fragment) {
        Router.newIntent(fragment)
                .to(ApplyActivity.class)
                .data(new Bundle())
                .launch();
    }
}
