/*
 * Presents a payment hall with water, electricity and network fee tiles under a title bar.
 * setListener wires the back button to close the screen and gives each of the three tiles a click
 * handler that shows the same toast, so no tile opens another screen. launch starts it with an
 * empty Bundle.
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
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.HomeIconView;

/**
 * Description:缴费大厅
 */
public class PayHallActivity extends BaseActivity {
    @BindView(R.id.hiv_water_fee)
    HomeIconView hivWaterFee;
    @BindView(R.id.hiv_electric_fee)
    HomeIconView hivElectricFee;
    @BindView(R.id.hiv_net_fee)
    HomeIconView hivNetFee;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_hall;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Calls super first, then adds click handlers to the views bound from activity_pay_hall.
     */
    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The electricity, network and water tiles each only show a toast message when tapped.
        hivElectricFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.getInstance().showToast("敬请期待");
            }
        });
        hivNetFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.getInstance().showToast("敬请期待");
            }
        });
        hivWaterFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.getInstance().showToast("敬请期待");
            }
        });
    }
    /**
     * Starts the screen with no extras, since it reads none.
     */
    public static void launch(Activity activity){
        Router.newIntent(activity).to(PayHallActivity.class)
                .data(new Bundle())
                .launch();
    }
}
