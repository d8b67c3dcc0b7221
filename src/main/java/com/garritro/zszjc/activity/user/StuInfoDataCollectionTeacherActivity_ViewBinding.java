/*
 * Connects the form views of a student information collection screen to fields of an activity
 * using ButterKnife. The constructor looks up each view by resource id in the given root view and
 * stores it in the matching activity field. `unbind` later sets every one of those fields to null
 * and drops the activity reference, so the pair must be used as bind once, then unbind once. The
 * activity and this object share only the activity's view fields: this class writes them, and the
 * activity reads them between the two calls.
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
 * The type parameter lets the same binding serve the activity or any subclass of it, since every
 * assignment goes through `T`'s inherited fields. It implements `Unbinder`, so the activity can
 * keep the returned object and release the views through that interface without knowing this
 * class.
 */
public class StuInfoDataCollectionTeacherActivity_ViewBinding<T extends StuInfoDataCollectionTeacherActivity> implements Unbinder {
    /**
     * Holds the bound activity from construction until `unbind` runs. Null after that, which is
     * how `unbind` tells that it has already been called.
     */
    protected T target;

    /**
     * Must run on the UI thread, as the annotation states. `source` is the root under which every
     * id is searched, usually the activity's decor or content view. No lookup is optional: if any
     * id is absent, or its view is not of the requested class, the ButterKnife helper throws and
     * the constructor never returns. The fields assigned before the failing lookup stay set on the
     * activity.
     */
    @UiThread
    public StuInfoDataCollectionTeacherActivity_ViewBinding(T target, View source) {
        // Stored before any lookup, so the reference is in place however far the bindings below
        // get.
        this.target = target;

        // The quoted "field 'titleBar'" text only feeds the exception message that names the
        // missing or mistyped view. The class argument sets the cast check, so the layout's view
        // must be that class or a subclass of it.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
        target.tvCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'tvCheckbox'", TextView.class);
        target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
        target.llExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'llExplain'", LinearLayout.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        // The requested class here is `TextView`, so any `TextView` subclass at `R.id.ed_id_card`
        // passes the check, and the field gets only what `TextView` offers.
        target.edIdCard = Utils.findRequiredViewAsType(source, R.id.ed_id_card, "field 'edIdCard'", TextView.class);
        target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
        target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_phone_number, "field 'edPhoneNumber'", EditText.class);
        target.rbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'rbWomen'", RadioButton.class);
        target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
        // Each yes/no or women/man pair is bound as two `RadioButton`s plus their enclosing
        // `RadioGroup`. The activity can read the choice either from the group or from the button
        // states, and the three lookups are independent.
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
        // Unlike the sibling groups, this group's id and field lack the `group` infix, so a rename
        // must keep `R.id.radio_doc_card` and `radioDocCard` paired as written.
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
        // Bound as a `LinearLayout` despite the `rl` prefix. A layout that declares a different
        // container class at this id makes the constructor throw.
        target.rlGuradianAddView = Utils.findRequiredViewAsType(source, R.id.rl_guradian_add_view, "field 'rlGuradianAddView'", LinearLayout.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
        // `NestedScrollView` comes from the support library, so the layout must use that exact
        // class or a subclass at `R.id.scrollView`. A plain `ScrollView` would fail the cast
        // check.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        // Uses the app's own `MultipleStatusView` type, so that class must be on the classpath and
        // placed at `R.id.msv_temp` in the layout.
        target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
        target.tvUnfold = Utils.findRequiredViewAsType(source, R.id.tv_unfold, "field 'tvUnfold'", TextView.class);
        target.llAddDataView = Utils.findRequiredViewAsType(source, R.id.ll_add_data_view, "field 'llAddDataView'", LinearLayout.class);
        // A second submit button, bound separately from `btnSubmit`. Both are required, so the
        // layout must contain both ids.
        target.btnSubmit1 = Utils.findRequiredViewAsType(source, R.id.btn_submit1, "field 'btnSubmit1'", Button.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.edState = Utils.findRequiredViewAsType(source, R.id.ed_state, "field 'edState'", EditText.class);
        target.edGuardiandesc = Utils.findRequiredViewAsType(source, R.id.ed_guardiandesc, "field 'edGuardiandesc'", EditText.class);
        // Last lookup. Only after it succeeds are all fields set and the binding object handed
        // back to the caller.
        target.llGuardiandesc = Utils.findRequiredViewAsType(source, R.id.ll_guardiandesc, "field 'llGuardiandesc'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local so that the null check and the clearing act on the same
        // reference.
        T target = this.target;
        // A second call finds `target` already null and throws instead of doing nothing. Callers
        // must therefore unbind exactly once, for example in the activity's `onDestroy`.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets the views, and through them the context they hold, be collected
        // even while the activity object is still reachable. Code that runs after this point and
        // touches any of these fields gets a `NullPointerException`.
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
        target.llAddDataView = null;
        target.btnSubmit1 = null;
        target.tvHead = null;
        target.edState = null;
        target.edGuardiandesc = null;
        // This list must mirror the constructor's assignments. A field added there but left out
        // here keeps its view alive after unbinding.
        target.llGuardiandesc = null;

        // Cleared last, after all fields, so a repeat call is caught by the check at the top.
        this.target = null;
    }
}
