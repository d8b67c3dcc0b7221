/*
 * Shows the recharge record list by placing a ConsumeDefListFragment, created with argument 2,
 * into the fl_container frame. The title bar's left button closes the screen, and launch starts it
 * through Router with an empty data Bundle.
 */
package com.garritro.zszjc.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.fragment.ConsumeDefListFragment;

/**
 * 充值记录界面
 */
public class RechargeRecordActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The fragment is added only when the container is empty, so a fragment the
        // FragmentManager restores after recreation is not covered by a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, ConsumeDefListFragment.newInstance(2))
                    .commit();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The left button of the title bar acts as back and finishes this screen.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(RechargeRecordActivity.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
