/*
 * Binds the views of a form screen, made of text fields, radio groups and layout containers, to
 * the fields of a StuInfoDataCollectionActivity, and later releases them. The constructor looks up
 * each view by its resource id inside a given root view, checks its type, and assigns it to the
 * matching field on the target. It keeps the target so that unbind can reach the same object.
 * unbind then sets each of those fields back to null and drops the target, so the two steps must
 * run in that order and unbind only once. No listeners are attached here; only field references
 * are set.
 */
package com.garritro.zszjc.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.view.MultipleStatusView;

/**
 * Fields are written through the type parameter T, so one binding works for the activity or any
 * subclass of it. Implementing Unbinder gives holders a single unbind() call that releases every
 * reference set in the constructor.
 */
public class StuInfoDataCollectionActivity_ViewBinding<T extends StuInfoDataCollectionActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses a null value here to detect a
   * second call. Being protected, it can be read by a subclass binding.
   */
  protected T target;

  /**
   * The annotation marks that this must run on the main thread, because it reads a live view
   * hierarchy. source must contain every id looked up below.
   */
  @UiThread
  public StuInfoDataCollectionActivity_ViewBinding(T target, View source) {
    // Kept so that unbind later clears the fields of this exact instance.
    this.target = target;

    // Each lookup searches source for the id. If the view is absent, or is not an instance of the
    // given class, it throws an IllegalStateException whose message names the quoted field.
    // Lookups run in this order, and the first failure stops the rest, leaving the fields before
    // it already assigned on the target. Each assigned field must be visible from this class, so
    // none can be private.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.tvCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'tvCheckbox'", TextView.class);
    target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
    target.llExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'llExplain'", LinearLayout.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    // The view with id ed_id_card only has to be a TextView. An EditText would still pass, since
    // it extends TextView, but the field exposes only TextView methods.
    target.edIdCard = Utils.findRequiredViewAsType(source, R.id.ed_id_card, "field 'edIdCard'", TextView.class);
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_phone_number, "field 'edPhoneNumber'", EditText.class);
    target.rbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    // Each two-choice question binds its two RadioButtons and their RadioGroup as separate fields.
    // Code can then read either the group's checked id or one button's checked state.
    target.radioGroupSex = Utils.findRequiredViewAsType(source, R.id.radio_group_sex, "field 'radioGroupSex'", RadioGroup.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
    target.llAccountType = Utils.findRequiredViewAsType(source, R.id.ll_account_type, "field 'llAccountType'", LinearLayout.class);
    target.tvSchoolAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_address, "field 'tvSchoolAddress'", TextView.class);
    target.llSchoolAddress = Utils.findRequiredViewAsType(source, R.id.ll_school_address, "field 'llSchoolAddress'", LinearLayout.class);
    target.edGradSchool = Utils.findRequiredViewAsType(source, R.id.ed_grad_school, "field 'edGradSchool'", EditText.class);
    target.edGradClass = Utils.findRequiredViewAsType(source, R.id.ed_grad_class, "field 'edGradClass'", EditText.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.radioGroupStay = Utils.findRequiredViewAsType(source, R.id.radio_group_stay, "field 'radioGroupStay'", RadioGroup.class);
    target.rbIsMemberYes = Utils.findRequiredViewAsType(source, R.id.rb_is_member_yes, "field 'rbIsMemberYes'", RadioButton.class);
    target.rbIsMemberNo = Utils.findRequiredViewAsType(source, R.id.rb_is_member_no, "field 'rbIsMemberNo'", RadioButton.class);
    target.radioGroupIsMember = Utils.findRequiredViewAsType(source, R.id.radio_group_is_member, "field 'radioGroupIsMember'", RadioGroup.class);
    target.tvCensusAddress = Utils.findRequiredViewAsType(source, R.id.tv_census_address, "field 'tvCensusAddress'", TextView.class);
    target.llCensusAddress = Utils.findRequiredViewAsType(source, R.id.ll_census_address, "field 'llCensusAddress'", LinearLayout.class);
    target.llInclude = Utils.findRequiredViewAsType(source, R.id.ll_include, "field 'llInclude'", LinearLayout.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.llHospital = Utils.findRequiredViewAsType(source, R.id.ll_hospital, "field 'llHospital'", LinearLayout.class);
    target.rbDocYes = Utils.findRequiredViewAsType(source, R.id.rb_doc_yes, "field 'rbDocYes'", RadioButton.class);
    target.rbDocNo = Utils.findRequiredViewAsType(source, R.id.rb_doc_no, "field 'rbDocNo'", RadioButton.class);
    target.radioDocCard = Utils.findRequiredViewAsType(source, R.id.radio_doc_card, "field 'radioDocCard'", RadioGroup.class);
    target.rbContiguousYes = Utils.findRequiredViewAsType(source, R.id.rb_contiguous_yes, "field 'rbContiguousYes'", RadioButton.class);
    target.rbContiguousNo = Utils.findRequiredViewAsType(source, R.id.rb_contiguous_no, "field 'rbContiguousNo'", RadioButton.class);
    target.radioGroupContiguous = Utils.findRequiredViewAsType(source, R.id.radio_group_contiguous, "field 'radioGroupContiguous'", RadioGroup.class);
    target.rbSecurityYes = Utils.findRequiredViewAsType(source, R.id.rb_security_yes, "field 'rbSecurityYes'", RadioButton.class);
    target.rbSecurityNo = Utils.findRequiredViewAsType(source, R.id.rb_security_no, "field 'rbSecurityNo'", RadioButton.class);
    target.radioGroupSecurity = Utils.findRequiredViewAsType(source, R.id.radio_group_security, "field 'radioGroupSecurity'", RadioGroup.class);
    target.rbSpacialYes = Utils.findRequiredViewAsType(source, R.id.rb_spacial_yes, "field 'rbSpacialYes'", RadioButton.class);
    target.rbSpacialNo = Utils.findRequiredViewAsType(source, R.id.rb_spacial_no, "field 'rbSpacialNo'", RadioButton.class);
    target.radioGroupSpacial = Utils.findRequiredViewAsType(source, R.id.radio_group_spacial, "field 'radioGroupSpacial'", RadioGroup.class);
    target.rbDisabilityYes = Utils.findRequiredViewAsType(source, R.id.rb_disability_yes, "field 'rbDisabilityYes'", RadioButton.class);
    target.rbDisabilityNo = Utils.findRequiredViewAsType(source, R.id.rb_disability_no, "field 'rbDisabilityNo'", RadioButton.class);
    target.radioGroupDisability = Utils.findRequiredViewAsType(source, R.id.radio_group_disability, "field 'radioGroupDisability'", RadioGroup.class);
    // Resource ids are case sensitive. The mixed-case tv_onlyChild and ll_onlyChild constants must
    // match the layout ids exactly.
    target.tvOnlyChild = Utils.findRequiredViewAsType(source, R.id.tv_onlyChild, "field 'tvOnlyChild'", TextView.class);
    target.llOnlyChild = Utils.findRequiredViewAsType(source, R.id.ll_onlyChild, "field 'llOnlyChild'", LinearLayout.class);
    target.rbProvinceYes = Utils.findRequiredViewAsType(source, R.id.rb_province_yes, "field 'rbProvinceYes'", RadioButton.class);
    target.rbProvinceNo = Utils.findRequiredViewAsType(source, R.id.rb_province_no, "field 'rbProvinceNo'", RadioButton.class);
    target.radioGroupProvince = Utils.findRequiredViewAsType(source, R.id.radio_group_province, "field 'radioGroupProvince'", RadioGroup.class);
    target.tvFamilyAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_family_address_detail, "field 'tvFamilyAddressDetail'", TextView.class);
    target.llFamilyAddressDetail = Utils.findRequiredViewAsType(source, R.id.ll_family_address_detail, "field 'llFamilyAddressDetail'", LinearLayout.class);
    target.tvCensusAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_census_address_detail, "field 'tvCensusAddressDetail'", TextView.class);
    target.llCensusAddressDetail = Utils.findRequiredViewAsType(source, R.id.ll_census_address_detail, "field 'llCensusAddressDetail'", LinearLayout.class);
    target.tvNationality = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'tvNationality'", TextView.class);
    target.llNationality = Utils.findRequiredViewAsType(source, R.id.ll_nationality, "field 'llNationality'", LinearLayout.class);
    target.rbStuSourceYes = Utils.findRequiredViewAsType(source, R.id.rb_stu_source_yes, "field 'rbStuSourceYes'", RadioButton.class);
    target.rbStuSourceNo = Utils.findRequiredViewAsType(source, R.id.rb_stu_source_no, "field 'rbStuSourceNo'", RadioButton.class);
    target.radioGroupStuSource = Utils.findRequiredViewAsType(source, R.id.radio_group_stu_source, "field 'radioGroupStuSource'", RadioGroup.class);
    target.edGradTeacher = Utils.findRequiredViewAsType(source, R.id.ed_grad_teacher, "field 'edGradTeacher'", EditText.class);
    target.tvAddGuardian = Utils.findRequiredViewAsType(source, R.id.tv_add_guardian, "field 'tvAddGuardian'", TextView.class);
    target.llAddGuardian = Utils.findRequiredViewAsType(source, R.id.ll_add_guardian, "field 'llAddGuardian'", LinearLayout.class);
    // Checked against LinearLayout, so this container must be a LinearLayout, or a subclass of it,
    // in the layout. The class check decides what passes, not the id prefix.
    target.rlGuradianAddView = Utils.findRequiredViewAsType(source, R.id.rl_guradian_add_view, "field 'rlGuradianAddView'", LinearLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    // The check uses the support-library NestedScrollView, so the layout must declare that class
    // or a subclass. A plain framework ScrollView would fail.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // MultipleStatusView is the app's own view class. It is type-checked the same way as the
    // framework views.
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.tvUnfold = Utils.findRequiredViewAsType(source, R.id.tv_unfold, "field 'tvUnfold'", TextView.class);
    // tv_guardian_Desc differs in case from ll_guardian_desc. Each constant must match its layout
    // id letter for letter.
    target.tvGuardianDesc = Utils.findRequiredViewAsType(source, R.id.tv_guardian_Desc, "field 'tvGuardianDesc'", TextView.class);
    target.llGuardianDesc = Utils.findRequiredViewAsType(source, R.id.ll_guardian_desc, "field 'llGuardianDesc'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    // Last lookup. Any view field added to the activity needs a matching line in this constructor
    // and a matching null assignment in unbind. Otherwise the field stays unassigned, or still
    // holds its view after unbind.
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass binding that overrides this to call it. Otherwise the fields
   * cleared here would keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared at the end, while the assignments below still
    // need the reference.
    T target = this.target;
    // A second call finds the field already null and throws. Callers must therefore unbind exactly
    // once per binding, and never before the constructor has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer references any view bound in the constructor.
    // Code that reads one of these fields after unbind gets null.
    target.titleBar = null;
    target.checkbox = null;
    target.tvCheckbox = null;
    target.llCheckbox = null;
    target.llExplain = null;
    target.edName = null;
    target.edIdCard = null;
    target.llIdCard = null;
    target.edPhoneNumber = null;
    target.rbWomen = null;
    target.rbMan = null;
    target.radioGroupSex = null;
    target.tvAccountType = null;
    target.llAccountType = null;
    target.tvSchoolAddress = null;
    target.llSchoolAddress = null;
    target.edGradSchool = null;
    target.edGradClass = null;
    target.rbYes = null;
    target.rbNo = null;
    target.radioGroupStay = null;
    target.rbIsMemberYes = null;
    target.rbIsMemberNo = null;
    target.radioGroupIsMember = null;
    target.tvCensusAddress = null;
    target.llCensusAddress = null;
    target.llInclude = null;
    target.tvHospital = null;
    target.llHospital = null;
    target.rbDocYes = null;
    target.rbDocNo = null;
    target.radioDocCard = null;
    target.rbContiguousYes = null;
    target.rbContiguousNo = null;
    target.radioGroupContiguous = null;
    target.rbSecurityYes = null;
    target.rbSecurityNo = null;
    target.radioGroupSecurity = null;
    target.rbSpacialYes = null;
    target.rbSpacialNo = null;
    target.radioGroupSpacial = null;
    target.rbDisabilityYes = null;
    target.rbDisabilityNo = null;
    target.radioGroupDisability = null;
    target.tvOnlyChild = null;
    target.llOnlyChild = null;
    target.rbProvinceYes = null;
    target.rbProvinceNo = null;
    target.radioGroupProvince = null;
    target.tvFamilyAddressDetail = null;
    target.llFamilyAddressDetail = null;
    target.tvCensusAddressDetail = null;
    target.llCensusAddressDetail = null;
    target.tvNationality = null;
    target.llNationality = null;
    target.rbStuSourceYes = null;
    target.rbStuSourceNo = null;
    target.radioGroupStuSource = null;
    target.edGradTeacher = null;
    target.tvAddGuardian = null;
    target.llAddGuardian = null;
    target.rlGuradianAddView = null;
    target.llDetail = null;
    target.scrollView = null;
    target.btnSubmit = null;
    target.msvTemp = null;
    target.tvUnfold = null;
    target.tvGuardianDesc = null;
    target.llGuardianDesc = null;
    target.tvState = null;
    target.llState = null;
    target.llBtn = null;

    // Cleared last, which marks this binding as spent for the null check at the top. The binding
    // then holds no reference to the activity.
    this.target = null;
  }
}
