/*
 * Copies references to the data-collection screen's views into the fields of a
 * DataCollectionilActivity, and later clears them. The constructor looks up each view by its
 * resource id inside the source view and assigns it to the matching target field with the expected
 * type. It does this through ButterKnife's Utils, which throws an exception naming the field when
 * a required view is absent or has another type. The binding keeps the target until unbind, which
 * nulls every field the constructor set and then drops the target, so the calls must come in that
 * order and unbind may run only once.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.UploadCertView;

/**
 * T may be DataCollectionilActivity or any subclass of it, and the fields written are those
 * declared on DataCollectionilActivity; implementing Unbinder lets the holder release all the
 * views with a single unbind call.
 */
public class DataCollectionilActivity_ViewBinding<T extends DataCollectionilActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is non-null from construction until unbind, and a
   * null value here is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup searches source for the id, checks the class and writes
   * the field; if one view is missing or of the wrong type, the exception ends the constructor,
   * the fields after it stay unassigned, and the ones already written remain set.
   */
  @UiThread
  public DataCollectionilActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The id-card field is bound as a TextView rather than an EditText, so the view at ed_id_card
    // only has to be some TextView; an EditText also passes, being a subclass.
    target.edIdCard = Utils.findRequiredViewAsType(source, R.id.ed_id_card, "field 'edIdCard'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.rbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.radioGroupSex = Utils.findRequiredViewAsType(source, R.id.radio_group_sex, "field 'radioGroupSex'", RadioGroup.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.radioGroupStay = Utils.findRequiredViewAsType(source, R.id.radio_group_stay, "field 'radioGroupStay'", RadioGroup.class);
    target.tvVolunteer = Utils.findRequiredViewAsType(source, R.id.tv_volunteer, "field 'tvVolunteer'", TextView.class);
    target.llVolunteer = Utils.findRequiredViewAsType(source, R.id.ll_volunteer, "field 'llVolunteer'", LinearLayout.class);
    target.edGradSchool = Utils.findRequiredViewAsType(source, R.id.ed_grad_school, "field 'edGradSchool'", EditText.class);
    target.tvSchoolAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_address, "field 'tvSchoolAddress'", TextView.class);
    target.llSchoolAddress = Utils.findRequiredViewAsType(source, R.id.ll_school_address, "field 'llSchoolAddress'", LinearLayout.class);
    target.edGradClass = Utils.findRequiredViewAsType(source, R.id.ed_grad_class, "field 'edGradClass'", EditText.class);
    target.tvCensusAddress = Utils.findRequiredViewAsType(source, R.id.tv_census_address, "field 'tvCensusAddress'", TextView.class);
    target.llCensusAddress = Utils.findRequiredViewAsType(source, R.id.ll_census_address, "field 'llCensusAddress'", LinearLayout.class);
    target.tvAddGuardian = Utils.findRequiredViewAsType(source, R.id.tv_add_guardian, "field 'tvAddGuardian'", TextView.class);
    target.llAddGuardian = Utils.findRequiredViewAsType(source, R.id.ll_add_guardian, "field 'llAddGuardian'", LinearLayout.class);
    // Despite the rl prefix in the field name, this view must be a LinearLayout; a RelativeLayout
    // at this id would fail the type check and throw.
    target.rlGuradianAddView = Utils.findRequiredViewAsType(source, R.id.rl_guradian_add_view, "field 'rlGuradianAddView'", LinearLayout.class);
    target.tvIdCardPhotoTip = Utils.findRequiredViewAsType(source, R.id.tv_id_card_photo_tip, "field 'tvIdCardPhotoTip'", TextView.class);
    // Each photo slot is a trio: an UploadCertView for the picked image, an ImageView for the
    // sample picture and a RelativeLayout around the sample. The same pattern repeats for the
    // id-card back, the two registration photos and the graduation photo.
    target.uploadIdCardFacePhoto = Utils.findRequiredViewAsType(source, R.id.upload_id_card_face_photo, "field 'uploadIdCardFacePhoto'", UploadCertView.class);
    target.ivUploadIdCardFaceSamplePhoto = Utils.findRequiredViewAsType(source, R.id.iv_upload_id_card_face_sample_photo, "field 'ivUploadIdCardFaceSamplePhoto'", ImageView.class);
    target.rlytIdCardFaceSample = Utils.findRequiredViewAsType(source, R.id.rlyt_id_card_face_sample, "field 'rlytIdCardFaceSample'", RelativeLayout.class);
    target.uploadIdCardBackPhoto = Utils.findRequiredViewAsType(source, R.id.upload_id_card_back_photo, "field 'uploadIdCardBackPhoto'", UploadCertView.class);
    target.ivUploadIdCardBackSamplePhoto = Utils.findRequiredViewAsType(source, R.id.iv_upload_id_card_back_sample_photo, "field 'ivUploadIdCardBackSamplePhoto'", ImageView.class);
    target.rlytIdCardBackSample = Utils.findRequiredViewAsType(source, R.id.rlyt_id_card_back_sample, "field 'rlytIdCardBackSample'", RelativeLayout.class);
    target.uploadRegistPhoto = Utils.findRequiredViewAsType(source, R.id.upload_regist_photo, "field 'uploadRegistPhoto'", UploadCertView.class);
    target.ivUploadRegistHomeSamplePhoto = Utils.findRequiredViewAsType(source, R.id.iv_upload_regist_home_sample_photo, "field 'ivUploadRegistHomeSamplePhoto'", ImageView.class);
    target.rlytRegistHomeSample = Utils.findRequiredViewAsType(source, R.id.rlyt_regist_home_sample, "field 'rlytRegistHomeSample'", RelativeLayout.class);
    target.uploadRegistMyPhoto = Utils.findRequiredViewAsType(source, R.id.upload_regist_my_photo, "field 'uploadRegistMyPhoto'", UploadCertView.class);
    target.ivUploadRegistMySamplePhoto = Utils.findRequiredViewAsType(source, R.id.iv_upload_regist_my_sample_photo, "field 'ivUploadRegistMySamplePhoto'", ImageView.class);
    target.rlytRegistMySample = Utils.findRequiredViewAsType(source, R.id.rlyt_regist_my_sample, "field 'rlytRegistMySample'", RelativeLayout.class);
    target.edReferrerName = Utils.findRequiredViewAsType(source, R.id.ed_referrer_name, "field 'edReferrerName'", EditText.class);
    // The same view type EditUserActivity drives with showLoading and showNone.
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    target.llAccountType = Utils.findRequiredViewAsType(source, R.id.ll_account_type, "field 'llAccountType'", LinearLayout.class);
    target.tvCensusAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_census_address_detail, "field 'tvCensusAddressDetail'", TextView.class);
    target.llCensusAddressDetail = Utils.findRequiredViewAsType(source, R.id.ll_census_address_detail, "field 'llCensusAddressDetail'", LinearLayout.class);
    target.tvSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_specialty, "field 'tvSpecialty'", TextView.class);
    target.llSpecialty = Utils.findRequiredViewAsType(source, R.id.ll_specialty, "field 'llSpecialty'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_phone_number, "field 'edPhoneNumber'", EditText.class);
    target.radioGroupIsMember = Utils.findRequiredViewAsType(source, R.id.radio_group_is_member, "field 'radioGroupIsMember'", RadioGroup.class);
    // The field is spelled llIncloud while the resource id is ll_include; renaming either one
    // means changing the activity field or the layout id together with this line.
    target.llIncloud = Utils.findRequiredViewAsType(source, R.id.ll_include, "field 'llIncloud'", LinearLayout.class);
    // The checkbox is a plain ImageView, which has no checked state of its own; its label and row
    // are bound separately as tvCheckbox and llCheckbox.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.tvCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'tvCheckbox'", TextView.class);
    target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
    target.llExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'llExplain'", LinearLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.rbIsMemberYes = Utils.findRequiredViewAsType(source, R.id.rb_is_member_yes, "field 'rbIsMemberYes'", RadioButton.class);
    target.rbIsMemberNo = Utils.findRequiredViewAsType(source, R.id.rb_is_member_no, "field 'rbIsMemberNo'", RadioButton.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.uploadGradutePhoto = Utils.findRequiredViewAsType(source, R.id.upload_gradute_photo, "field 'uploadGradutePhoto'", UploadCertView.class);
    target.ivUploadGraduteSamplePhoto = Utils.findRequiredViewAsType(source, R.id.iv_upload_gradute_sample_photo, "field 'ivUploadGraduteSamplePhoto'", ImageView.class);
    // A newly bound view needs a lookup here and a matching null assignment in unbind, or its
    // reference stays on the activity after unbinding.
    target.rlytGraduteSample = Utils.findRequiredViewAsType(source, R.id.rlyt_gradute_sample, "field 'rlytGraduteSample'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below can still
    // reach the activity after this.target is null; a second call finds null and throws instead of
    // doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order the constructor assigned them, so the activity no longer
    // holds the views after unbinding; any activity code reading these fields afterwards gets
    // null.
    target.titleBar = null;
    target.edIdCard = null;
    target.edName = null;
    target.rbWomen = null;
    target.rbMan = null;
    target.radioGroupSex = null;
    target.tvAccountType = null;
    target.rbYes = null;
    target.rbNo = null;
    target.radioGroupStay = null;
    target.tvVolunteer = null;
    target.llVolunteer = null;
    target.edGradSchool = null;
    target.tvSchoolAddress = null;
    target.llSchoolAddress = null;
    target.edGradClass = null;
    target.tvCensusAddress = null;
    target.llCensusAddress = null;
    target.tvAddGuardian = null;
    target.llAddGuardian = null;
    target.rlGuradianAddView = null;
    target.tvIdCardPhotoTip = null;
    target.uploadIdCardFacePhoto = null;
    target.ivUploadIdCardFaceSamplePhoto = null;
    target.rlytIdCardFaceSample = null;
    target.uploadIdCardBackPhoto = null;
    target.ivUploadIdCardBackSamplePhoto = null;
    target.rlytIdCardBackSample = null;
    target.uploadRegistPhoto = null;
    target.ivUploadRegistHomeSamplePhoto = null;
    target.rlytRegistHomeSample = null;
    target.uploadRegistMyPhoto = null;
    target.ivUploadRegistMySamplePhoto = null;
    target.rlytRegistMySample = null;
    target.edReferrerName = null;
    target.msvTemp = null;
    target.llIdCard = null;
    target.llAccountType = null;
    target.tvCensusAddressDetail = null;
    target.llCensusAddressDetail = null;
    target.tvSpecialty = null;
    target.llSpecialty = null;
    target.btnSubmit = null;
    target.edPhoneNumber = null;
    target.radioGroupIsMember = null;
    target.llIncloud = null;
    target.checkbox = null;
    target.tvCheckbox = null;
    target.llCheckbox = null;
    target.llExplain = null;
    target.llDetail = null;
    target.rbIsMemberYes = null;
    target.rbIsMemberNo = null;
    target.scrollView = null;
    target.uploadGradutePhoto = null;
    target.ivUploadGraduteSamplePhoto = null;
    target.rlytGraduteSample = null;
  }
}
