/*
 * Demo screen with a title bar whose left control closes the activity and a button that shows
 * LoadDialog. The layout comes from getLayoutId and both listeners are attached in setListener.
 */
package com.garritro.zszjc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.view.LoadDialog;

public class DemoAddActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.btn)
    Button btn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_add;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DemoAddActivity.this is needed here because a plain this inside the anonymous
                // class is the click listener, not the activity.
                LoadDialog.showDialog(DemoAddActivity.this);
            }
        });


    }




    /**
     * Opens this screen from the given activity via Router with an empty Bundle.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(DemoAddActivity.class)
                .data(new Bundle())
                .launch();
    }
}
