/*
 * Connects StuSiginListActivity's @BindView fields to its layout. The constructor looks up each
 * required view by id in source and stores it in the matching field of target; a missing id or
 * wrong view type makes the lookup fail with the field's name. unbind nulls those fields and then
 * forgets target.
 */
package com.garritro.zszjc.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.view.MultipleStatusView;

public class StuSiginListActivity_ViewBinding<T extends StuSiginListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StuSiginListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
    target.edSeachText = Utils.findRequiredViewAsType(source, R.id.ed_seach_text, "field 'edSeachText'", EditText.class);
    target.layoutClearSearchText = Utils.findRequiredViewAsType(source, R.id.layout_clear_search_text, "field 'layoutClearSearchText'", LinearLayout.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multipleStatusView = null;
    target.srlTemplate = null;
    target.titleBar = null;
    target.rcvTemp = null;
    target.edSeachText = null;
    target.layoutClearSearchText = null;
    target.tvCancle = null;

    // Clearing target at the end is what makes a repeated unbind fail.
    this.target = null;
  }
}
