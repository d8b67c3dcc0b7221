/*
 * Butter Knife binding for ConsumeCusListFragment. The constructor finds the status view, swipe
 * layout and RecyclerView in source by id and stores them in the fragment's fields; unbind sets
 * those fields back to null. target is kept between the two calls, and clearing it makes a second
 * unbind throw.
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

public class ConsumeCusListFragment_ViewBinding<T extends ConsumeCusListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ConsumeCusListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the exception raised when the id is missing or
        // the view has another type.
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
        target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so each binding can be released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.multipleStatusView = null;
        target.srlTemplate = null;
        target.rcvTemp = null;
        this.target = null;
    }
}
