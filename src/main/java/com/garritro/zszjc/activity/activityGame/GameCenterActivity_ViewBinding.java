/*
 * Binds GameCenterActivity's annotated view fields by id from the given root view and nulls them
 * on unbind; unbind may run only once per binding.
 */
package com.garritro.zszjc.activity.activityGame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritro.zszjc.R;

public class GameCenterActivity_ViewBinding<T extends GameCenterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GameCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rbBuyCar = Utils.findRequiredViewAsType(source, R.id.rb_buy_car, "field 'rbBuyCar'", RadioButton.class);
        target.rbSellCar = Utils.findRequiredViewAsType(source, R.id.rb_sell_car, "field 'rbSellCar'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_hame_page, "field 'radioGroup'", RadioGroup.class);
        // lineHorizontalLong1px is a plain View field, so this lookup only checks that the id is
        // present and does no type cast.
        target.lineHorizontalLong1px = Utils.findRequiredView(source, R.id.line_horizontal_long_1px, "field 'lineHorizontalLong1px'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_FindFragment_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again after the bindings were cleared throws rather than nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.rbBuyCar = null;
        target.rbSellCar = null;
        target.radioGroup = null;
        target.lineHorizontalLong1px = null;
        target.viewPager = null;

        // Clearing target marks the binding used and releases the activity reference.
        this.target = null;
    }
}
