/*
 * Binds ActivityWinList's annotated view fields by id from the given root view and nulls them
 * again on unbind; each binding can be unbound only once.
 */
package com.garritro.zszjc.activity.activityGame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.view.MultipleStatusView;

public class ActivityWinList_ViewBinding<T extends ActivityWinList> implements Unbinder {
    protected T target;

    @UiThread
    public ActivityWinList_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, naming the field in its message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
        target.llWin01 = Utils.findRequiredViewAsType(source, R.id.ll_win01, "field 'llWin01'", LinearLayout.class);
        target.llWin02 = Utils.findRequiredViewAsType(source, R.id.ll_win02, "field 'llWin02'", LinearLayout.class);
        target.llWin03 = Utils.findRequiredViewAsType(source, R.id.ll_win03, "field 'llWin03'", LinearLayout.class);
        target.llWin04 = Utils.findRequiredViewAsType(source, R.id.ll_win04, "field 'llWin04'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.msvTemp = null;
        target.llWin01 = null;
        target.llWin02 = null;
        target.llWin03 = null;
        target.llWin04 = null;

        // Dropping target releases the activity and marks this binding as cleared.
        this.target = null;
    }
}
