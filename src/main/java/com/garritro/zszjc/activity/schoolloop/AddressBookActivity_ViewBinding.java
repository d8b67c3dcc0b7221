/*
 * Connects AddressBookActivity's @BindView fields to views in an inflated layout and later clears
 * them. The constructor looks up each view by id and assigns it to the target's field. unbind sets
 * every field to null and drops the target, so it can succeed only once.
 */
package com.garritro.zszjc.activity.schoolloop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritro.zszjc.R;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.SideLetterBar;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;

public class AddressBookActivity_ViewBinding<T extends AddressBookActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvCarBrand = Utils.findRequiredViewAsType(source, R.id.lv_car_brand, "field 'lvCarBrand'", StickyListHeadersListView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.edSeachText = Utils.findRequiredViewAsType(source, R.id.ed_seach_text, "field 'edSeachText'", EditText.class);
    target.layoutClearSearchText = Utils.findRequiredViewAsType(source, R.id.layout_clear_search_text, "field 'layoutClearSearchText'", LinearLayout.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.msv, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCarBrand = null;
    target.mSideLetterBar = null;
    target.tvTip = null;
    target.edSeachText = null;
    target.layoutClearSearchText = null;
    target.tvCancle = null;
    target.multipleStatusView = null;

    // Dropping the reference marks the binding as cleared for the check above.
    this.target = null;
  }
}
