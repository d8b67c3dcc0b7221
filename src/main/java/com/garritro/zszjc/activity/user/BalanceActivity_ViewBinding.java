/*
 * Connects BalanceActivity's twelve @BindView fields to views looked up by id under a source view,
 * and disconnects them again. The constructor assigns each field through ButterKnife's
 * findRequiredViewAsType, which throws an exception naming the field if a view is absent or of
 * another type. unbind sets the same fields and the held target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.garritro.zszjc.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritro.zszjc.R;
import com.garritro.zszjc.view.MultipleStatusView;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public BalanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message should this lookup fail.
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.tvNavLeft = Utils.findRequiredViewAsType(source, R.id.tv_nav_left, "field 'tvNavLeft'", TextView.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.btnNavRight = Utils.findRequiredViewAsType(source, R.id.btn_nav_right, "field 'btnNavRight'", TextView.class);
    target.rlChatTitle = Utils.findRequiredViewAsType(source, R.id.rl_chat_title, "field 'rlChatTitle'", RelativeLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.rvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rvTemp'", RecyclerView.class);
    target.tvTopCard = Utils.findRequiredViewAsType(source, R.id.tv_top_card, "field 'tvTopCard'", TextView.class);
    target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.msvTemp = null;
    target.tvNavLeft = null;
    target.tvNavTitle = null;
    target.btnNavRight = null;
    target.rlChatTitle = null;
    target.llMore = null;
    target.rvTemp = null;
    target.tvTopCard = null;
    target.srlTemplate = null;
    target.tvBalance = null;
    target.tvName = null;
    target.tvClass = null;

    // Set last so the guard above rejects any later call.
    this.target = null;
  }
}
