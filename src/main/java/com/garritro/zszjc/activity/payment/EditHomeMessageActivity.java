/*
 * Shows a fee screen whose title is chosen by an int pageType extra. launch puts the value into
 * the intent, getIntentData reads it with a default of 0, and initView maps 10, 20 and 30 to the
 * water, electricity and network fee titles. The title bar's back button closes the screen.
 */
package com.garritro.zszjc.activity.payment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;

public class EditHomeMessageActivity extends BaseActivity {
    /**
     * Codes that callers pass as pageType to launch to pick the title.
     */
    public static int WATER_FEE = 10;
    public static int ELECTRIC_TATE = 20;
    public static int NETWORK_TATE = 30;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Stays 0 unless the intent carries pageType; any value other than the three codes leaves the
     * title as the layout sets it.
     */
    private int pageType = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_home_message;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        pageType = getIntent().getIntExtra("pageType",0);
    }

    @Override
    public void initView() {
        super.initView();
        // Reads pageType, so this depends on getIntentData having run first.
        if (pageType == WATER_FEE) {
            titleBar.setTitle("缴水费");
        } else if (pageType == ELECTRIC_TATE) {
            titleBar.setTitle("缴电费");
        } else if (pageType == NETWORK_TATE) {
            titleBar.setTitle("缴网费");
        }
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
    }

    /**
     * The pageType put here is the value getIntentData reads back under the same key.
     */
    public static void launch(Activity activity,int pageType){
        Router.newIntent(activity).to(EditHomeMessageActivity.class)
                .putInt("pageType",pageType)
                .data(new Bundle())
                .launch();
    }
}
