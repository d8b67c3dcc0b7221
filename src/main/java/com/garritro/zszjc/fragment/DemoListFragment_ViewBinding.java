/*
 * Looks up the three list views of DemoListFragment's layout by id and stores them in the
 * fragment's fields; Utils.findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind later sets those fields to null.
 */
package com.garritro.zszjc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritro.zszjc.R;
import com.garritro.zszjc.view.MultipleStatusView;

public class DemoListFragment_ViewBinding<T extends DemoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DemoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
    target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding can be cleared only once: the first unbind sets target to null, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multipleStatusView = null;
    target.srlTemplate = null;
    target.rcvTemp = null;

    this.target = null;
  }
}
