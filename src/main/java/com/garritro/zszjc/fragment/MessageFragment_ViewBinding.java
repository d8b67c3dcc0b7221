/*
 * Connects MessageFragment's view fields to the views of an inflated layout by id, and later
 * disconnects them. The constructor looks up each id inside source and stores the view, cast to
 * the field's type, on target. unbind sets each of those fields and its own target reference to
 * null. MessageFragment makes one through ButterKnife.bind in onCreateView and calls unbind from
 * onDestroyView, after which its callbacks find null views.
 */
package com.garritro.zszjc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.view.MultipleStatusView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is absent from source or the view is not of the
    // given class; the quoted field text is used in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvSystemMessage = Utils.findRequiredViewAsType(source, R.id.tv_system_message, "field 'tvSystemMessage'", TextView.class);
    target.tvSysContent = Utils.findRequiredViewAsType(source, R.id.tv_sys_content, "field 'tvSysContent'", TextView.class);
    target.tvSysTime = Utils.findRequiredViewAsType(source, R.id.tv_sys_time, "field 'tvSysTime'", TextView.class);
    target.tvInformMessage = Utils.findRequiredViewAsType(source, R.id.tv_inform_message, "field 'tvInformMessage'", TextView.class);
    target.tvInformContent = Utils.findRequiredViewAsType(source, R.id.tv_inform_content, "field 'tvInformContent'", TextView.class);
    target.tvInformTime = Utils.findRequiredViewAsType(source, R.id.tv_inform_time, "field 'tvInformTime'", TextView.class);
    target.tvNotfirMessage = Utils.findRequiredViewAsType(source, R.id.tv_notfir_message, "field 'tvNotfirMessage'", TextView.class);
    target.tvNotfirContent = Utils.findRequiredViewAsType(source, R.id.tv_notfir_content, "field 'tvNotfirContent'", TextView.class);
    target.tvNotfirTime = Utils.findRequiredViewAsType(source, R.id.tv_notfir_time, "field 'tvNotfirTime'", TextView.class);
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.rlSysMessage = Utils.findRequiredViewAsType(source, R.id.rl_sys_message, "field 'rlSysMessage'", LinearLayout.class);
    target.llSchoolMessage = Utils.findRequiredViewAsType(source, R.id.ll_school_message, "field 'llSchoolMessage'", LinearLayout.class);
    target.llFamiliesSchoolMessage = Utils.findRequiredViewAsType(source, R.id.ll_families_school_message, "field 'llFamiliesSchoolMessage'", LinearLayout.class);
    target.srlMessage = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'srlMessage'", SwipeRefreshLayout.class);
    // Looked up without a cast because these fields are declared as plain View.
    target.ivDot1 = Utils.findRequiredView(source, R.id.iv_dot1, "field 'ivDot1'");
    target.ivDot2 = Utils.findRequiredView(source, R.id.iv_dot2, "field 'ivDot2'");
    target.ivDot3 = Utils.findRequiredView(source, R.id.iv_dot3, "field 'ivDot3'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise pass silently with nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvSystemMessage = null;
    target.tvSysContent = null;
    target.tvSysTime = null;
    target.tvInformMessage = null;
    target.tvInformContent = null;
    target.tvInformTime = null;
    target.tvNotfirMessage = null;
    target.tvNotfirContent = null;
    target.tvNotfirTime = null;
    target.msvTemp = null;
    target.rlSysMessage = null;
    target.llSchoolMessage = null;
    target.llFamiliesSchoolMessage = null;
    target.srlMessage = null;
    target.ivDot1 = null;
    target.ivDot2 = null;
    target.ivDot3 = null;

    // Dropping the reference makes any later unbind call fail through the check above.
    this.target = null;
  }
}
