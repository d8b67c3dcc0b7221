/*
 * Binds the views for TopUpActivity. The constructor looks up each view by ID in the source view
 * and writes it into the activity's matching field, and unbind sets every one of those fields back
 * to null. findRequiredViewAsType fails at binding time if a view is missing or has the wrong
 * type, and the description string names the field in that error.
 */
package com.garritro.zszjc.activity.campuscard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.view.MultipleStatusView;

public class TopUpActivity_ViewBinding<T extends TopUpActivity> implements Unbinder {
  /**
   * The target is kept so unbind can reach the fields; it is cleared at the end of unbind, which
   * marks the binding as used up.
   */
  protected T target;

  @UiThread
  public TopUpActivity_ViewBinding(T target, View source) {
    // The target is stored before any lookup, so unbind can later reach every field assigned
    // below.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // ed_amount is bound as a TextView, so any view type that extends TextView in the layout
    // passes the type check.
    target.edAmount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'edAmount'", TextView.class);
    target.btnTopUp = Utils.findRequiredViewAsType(source, R.id.btn_top_up, "field 'btnTopUp'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radioGroupTwo = Utils.findRequiredViewAsType(source, R.id.radio_group_two, "field 'radioGroupTwo'", RadioGroup.class);
    target.rbCash50 = Utils.findRequiredViewAsType(source, R.id.rb_cash_50, "field 'rbCash50'", RadioButton.class);
    target.rbCash100 = Utils.findRequiredViewAsType(source, R.id.rb_cash_100, "field 'rbCash100'", RadioButton.class);
    target.rbCash200 = Utils.findRequiredViewAsType(source, R.id.rb_cash_200, "field 'rbCash200'", RadioButton.class);
    target.rbCash300 = Utils.findRequiredViewAsType(source, R.id.rb_cash_300, "field 'rbCash300'", RadioButton.class);
    target.rbCash500 = Utils.findRequiredViewAsType(source, R.id.rb_cash_500, "field 'rbCash500'", RadioButton.class);
    target.rbCash1000 = Utils.findRequiredViewAsType(source, R.id.rb_cash_1000, "field 'rbCash1000'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.msvTemp = null;
    target.tvAccount = null;
    target.tvName = null;
    target.tvBalance = null;
    target.edAmount = null;
    target.btnTopUp = null;
    target.radioGroup = null;
    target.radioGroupTwo = null;
    target.rbCash50 = null;
    target.rbCash100 = null;
    target.rbCash200 = null;
    target.rbCash300 = null;
    target.rbCash500 = null;
    target.rbCash1000 = null;

    this.target = null;
  }
}
