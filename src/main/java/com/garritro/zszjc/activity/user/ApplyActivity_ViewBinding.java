/*
 * Fills ApplyActivity's view fields from a source view and clears them again. The constructor
 * looks up each required id and casts it to the field's type. unbind sets every field and the
 * stored target to null, so a second unbind throws IllegalStateException.
 */
package com.garritro.zszjc.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.view.HomeIconView;

public class ApplyActivity_ViewBinding<T extends ApplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type; the quoted field
    // name is used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.hivAddressBook = Utils.findRequiredViewAsType(source, R.id.hiv_address_book, "field 'hivAddressBook'", HomeIconView.class);
    target.hivApply = Utils.findRequiredViewAsType(source, R.id.hiv_apply, "field 'hivApply'", HomeIconView.class);
    target.hivApplyProgress = Utils.findRequiredViewAsType(source, R.id.hiv_apply_progress, "field 'hivApplyProgress'", HomeIconView.class);
    target.hivPrefectData = Utils.findRequiredViewAsType(source, R.id.hiv_prefect_data, "field 'hivPrefectData'", HomeIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.hivAddressBook = null;
    target.hivApply = null;
    target.hivApplyProgress = null;
    target.hivPrefectData = null;

    this.target = null;
  }
}
