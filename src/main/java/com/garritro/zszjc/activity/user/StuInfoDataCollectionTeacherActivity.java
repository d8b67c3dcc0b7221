/*
 * Shows one student's collected enrolment record on a review screen and lets the reviewer move it
 * to another state. launch() puts the "identityNo" extra, getIntentData() reads it, and initData()
 * passes it to getStuInfo(). getStuInfo() fetches the record, parses it into a StuInfo with Gson
 * and hands it to initStuInfo(), which fills the views and copies each value into a matching
 * String field. The two submit buttons post a new state code with the record id, then finish and
 * broadcast an update event. onStop() writes the on-screen values back into a cached StuInfo, and
 * onActivityResult() merges values returned by the nationality, hospital and guardian screens.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.base.PermissionAbstractActivity;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.kit.FileUtils;
import com.example.exploitlibrary.kit.LogUtils;
import com.example.exploitlibrary.kit.UIUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.common.ImagePagerActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.bean.GuardianInfo;
import com.garritro.zszjc.bean.Guardianbean;
import com.garritro.zszjc.bean.StuInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.utils.photo.IntentUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StuInfoDataCollectionTeacherActivity extends PermissionAbstractActivity {

    /**
     * Request code that openCapture() passes to the camera intent.
     */
    private final int TAKE_PHOTO = 1;
    /**
     * Request code that openMedia() passes to the gallery pick intent.
     */
    private final int PICK_PHOTO = 2;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Loading overlay: each request shows it with showLoading() before it starts, and the
     * request's onFinished() hides it with showNone().
     */
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    /**
     * 拍照的参数
     */
    private int mPhotoType = 0;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_head)
    TextView tvHead;
    /**
     * Server id of the loaded record. initStuInfo() sets it, and both the state update calls and
     * saveStuInfo send it, so it stays empty until a fetch or the debug fill has run.
     */
    private String id = "";
    @BindView(R.id.ll_include)
    LinearLayout llInclude;
    @BindView(R.id.tv_unfold)
    TextView tvUnfold;
    @BindView(R.id.btn_submit1)
    Button btnSubmit1;
    @BindView(R.id.ll_explain)
    LinearLayout llExplain;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_add_data_view)
    LinearLayout llAddDataView;
    /**
     * File Uri handed to the camera intent, kept in a field so the photo's location outlives the
     * camera round trip.
     */
    private Uri takePhotoUri;
    /**
     * Starts as the intent extra and is then replaced by the full number from the server. It keys
     * the fetch, the cache check and the interview launches.
     */
    private String identityNo = "";
    private String name = "";
    @BindView(R.id.ed_id_card)
    TextView edIdCard;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone_number)
    EditText edPhoneNumber;
    @BindView(R.id.ll_account_type)
    LinearLayout llAccountType;
    @BindView(R.id.tv_account_type)
    TextView tvAccountType;
    private String phone = "";
    private String accountType = "";
    /**
     * Mirror fields such as this one start at "1" and are overwritten only when the server record
     * has a non-empty value for them.
     */
    private String isStay = "1";
    private String volunteerOrder = "";
    private String grapRovinceId = "";
    private String grapCityId = "";
    private String grapCountyId = "";
    private String grapRovinceName = "";
    private String grapCityName = "";
    private String grapCountyName = "";
    private String grapSchool = "";
    private String grapClass = "";
    private String isMember = "1";
    /**
     * cacheStuData() writes into this object only when it is non-empty, and never creates it.
     */
    private StuInfo cacheStuInfo;
    private String schoolId;

    @BindView(R.id.ll_census_address)
    LinearLayout llCensusAddress;
    @BindView(R.id.tv_census_address)
    TextView tvCensusAddress;
    @BindView(R.id.ll_census_address_detail)
    LinearLayout llCensusAddressDetail;
    @BindView(R.id.tv_census_address_detail)
    TextView tvCensusAddressDetail;
    private String accountRovinceId = "";
    private String accountCityId = "";
    private String accountCountyId = "";
    private String accountRovinceName = "";
    private String accountCityName = "";
    private String accountCountyName = "";
    private String accountAddress = "";
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.ll_nationality)
    LinearLayout llNationality;
    @BindView(R.id.tv_nationality)
    TextView tvNationality;
    private String pidPositive = "";
    private String pidNegative = "";
    private String accountMe = "";
    private String accountHead = "";
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.ll_checkbox)
    LinearLayout llCheckbox;
    @BindView(R.id.tv_checkbox)
    TextView tvCheckbox;
    private String referrer = "";
    @BindView(R.id.ll_school_address)
    LinearLayout llSchoolAddress;
    @BindView(R.id.tv_school_address)
    TextView tvSchoolAddress;
    @BindView(R.id.ll_add_guardian)
    LinearLayout llAddGuardian;
    @BindView(R.id.tv_add_guardian)
    TextView tvAddGuardian;
    @BindView(R.id.rl_guradian_add_view)
    LinearLayout rlGuradianAddView;
    /**
     * Defaults to "2". initStuInfo() treats every value other than "1" as the second radio button.
     */
    private String sex = "2";
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.radio_group_sex)
    RadioGroup radioGroupSex;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.radio_group_stay)
    RadioGroup radioGroupStay;
    @BindView(R.id.ed_grad_school)
    EditText edGradSchool;
    @BindView(R.id.ed_grad_class)
    EditText edGradClass;
    /**
     * Written into the cached record's area id and sent unchanged by uploadStuData().
     */
    private String areaId = "";
    /**
     * JSON array of guardians built by getGuardianJson(), or "" when there are none. It is rebuilt
     * only in initGuardianData().
     */
    private String guardian = "";
    @BindView(R.id.rb_is_member_yes)
    RadioButton rbIsMemberYes;
    @BindView(R.id.rb_is_member_no)
    RadioButton rbIsMemberNo;
    @BindView(R.id.radio_group_is_member)
    RadioGroup radioGroupIsMember;

    private final int SELECT_PECILTY = 300;
    private boolean isAgreeProtocol = false;
    private boolean isReadProtocol = false;
    /**
     * Guardian list kept parallel to the rows in rlGuradianAddView. Each entry's index equals its
     * position, which edits and deletes rely on to find the matching row.
     */
    private List<GuardianInfo> guardianInfos;
    /**
     * Rebuilt from scratch on each getGuardianJson() call.
     */
    private List<Guardianbean> guardianBeans;
    /**
     * "1" from the server marks the record as already reserved. It decides whether a successful
     * save just finishes or asks for an interview mode.
     */
    private String isReservation = "0";
    @BindView(R.id.ed_state)
    EditText edState;
    @BindView(R.id.rb_contiguous_yes)
    RadioButton rbContiguousYes;
    @BindView(R.id.rb_contiguous_no)
    RadioButton rbContiguousNo;
    @BindView(R.id.radio_group_contiguous)
    RadioGroup radioGroupContiguous;
    @BindView(R.id.ll_onlyChild)
    LinearLayout llOnlyChild;
    @BindView(R.id.tv_onlyChild)
    TextView tvOnlyChild;
    private String isContiguous = "1";
    private String isDocCard = "1";
    private String firstHospitalId = "";
    private String firstHospitalName = "";
    private String isSecurity = "1";
    private String isSpecial = "1";
    private String isDisability = "1";
    /**
     * Unlike the other mirror fields it starts as null, and it stays null until initStuInfo() sets
     * it.
     */
    private String onlyChild;
    private String isProvince = "1";
    private String familyAddress = "";
    private String nationality = "";
    private String studentSource = "1";
    private String guardianDesc = "";
    private String grapHeadTeacher = "";
    @BindView(R.id.rb_doc_yes)
    RadioButton rbDocYes;
    @BindView(R.id.rb_doc_no)
    RadioButton rbDocNo;
    @BindView(R.id.radio_doc_card)
    RadioGroup radioDocCard;
    @BindView(R.id.rb_security_yes)
    RadioButton rbSecurityYes;
    @BindView(R.id.rb_security_no)
    RadioButton rbSecurityNo;
    @BindView(R.id.radio_group_security)
    RadioGroup radioGroupSecurity;
    @BindView(R.id.rb_spacial_yes)
    RadioButton rbSpacialYes;
    @BindView(R.id.rb_spacial_no)
    RadioButton rbSpacialNo;
    @BindView(R.id.radio_group_spacial)
    RadioGroup radioGroupSpacial;
    @BindView(R.id.tv_family_address_detail)
    TextView tvFamilyAddressDetail;
    @BindView(R.id.ll_family_address_detail)
    LinearLayout llFamilyAddressDetail;
    @BindView(R.id.ll_hospital)
    LinearLayout llHospital;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.rb_disability_yes)
    RadioButton rbDisabilityYes;
    @BindView(R.id.rb_disability_no)
    RadioButton rbDisabilityNo;
    @BindView(R.id.radio_group_disability)
    RadioGroup radioGroupDisability;
    @BindView(R.id.ed_guardiandesc)
    EditText edGuardiandesc;
    @BindView(R.id.ll_guardiandesc)
    LinearLayout llGuardiandesc;
    @BindView(R.id.rb_province_yes)
    RadioButton rbProvinceYes;
    @BindView(R.id.rb_province_no)
    RadioButton rbProvinceNo;
    @BindView(R.id.radio_group_province)
    RadioGroup radioGroupProvince;
    @BindView(R.id.rb_stu_source_yes)
    RadioButton rbStuSourceYes;
    @BindView(R.id.rb_stu_source_no)
    RadioButton rbStuSourceNo;
    @BindView(R.id.radio_group_stu_source)
    RadioGroup radioGroupStuSource;

    @BindView(R.id.ed_grad_teacher)
    EditText edGradTeacher;
    /**
     * Nothing to prepare here: views come from ButterKnife in onCreate() and their contents from
     * initData().
     */
    @Override
    public void initView() {

    }

    /**
     * Supplies the layout resource for this screen to the base class.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_info_collectionl_teacher;
    }

    /**
     * Switches the screen to its detail panel and starts loading the record.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d("jijiji","initData");
        // Created before the fetch so that initStuInfo(), initGuardianData() and cacheStuData()
        // always find a list to clear or fill.
        guardianInfos = new ArrayList<>();
        llExplain.setVisibility(View.GONE);
        llDetail.setVisibility(View.VISIBLE);
        btnSubmit.setBackground(ContextCompat.getDrawable(StuInfoDataCollectionTeacherActivity.this, R.drawable.selector_btn_login_deepen));
        // identityNo was set by getIntentData(), so that call must already have run. A null or
        // empty number is still sent as is.
        getStuInfo(identityNo);
    }
    /**
     * Gate for cacheStuData(). It starts true, and each load (network or debug fill) sets it true
     * again.
     */
    private boolean stuDataIsCreate = true;

    @Override
    protected void onStop() {
        super.onStop();
        // Caching on stop keeps edits made on this screen when the user leaves it, including when
        // it is finished.
        cacheStuData();
        Log.d("jijiji","onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("jijiji","onDestroy");
    }

    /**
     * Copies the current form into cacheStuInfo and stores it through AppConfUtils. It does
     * nothing unless the gate flag is set, identityNo is non-empty and a cached object exists.
     * Name, phone, school and class are read straight from the EditTexts, not from the mirror
     * fields, so text typed since the last load is kept.
     */
    private void cacheStuData() {
        if (stuDataIsCreate && !EmptyUtils.isEmpty(identityNo) && !EmptyUtils.isEmpty(cacheStuInfo)) {
            cacheStuInfo.setName(edName.getText().toString());
            if (!EmptyUtils.isEmpty(identityNo)) {
                cacheStuInfo.setIdentityNo(identityNo);
            }
            cacheStuInfo.setPhone(edPhoneNumber.getText().toString());
            cacheStuInfo.setSex(sex);
            cacheStuInfo.setAccountType(accountType);
            cacheStuInfo.setIsStay(isStay);
            cacheStuInfo.setVolunteerOrder(volunteerOrder);
            // getArea() must return a non-null area object or this line throws.
            cacheStuInfo.getArea().setId(areaId);
            cacheStuInfo.setGrapRovinceId(grapRovinceId);
            cacheStuInfo.setGrapRovinceName(grapRovinceName);
            cacheStuInfo.setGrapCityId(grapCityId);
            cacheStuInfo.setGrapCityName(grapCityName);
            cacheStuInfo.setGrapCountyId(grapCountyId);
            cacheStuInfo.setGrapCountyName(grapCountyName);
            cacheStuInfo.setGrapSchool(edGradSchool.getText().toString());
            cacheStuInfo.setGrapClass(edGradClass.getText().toString());
            cacheStuInfo.setIsMember(isMember);
            cacheStuInfo.setAccountRovinceId(accountRovinceId);
            cacheStuInfo.setAccountRovinceName(accountRovinceName);
            cacheStuInfo.setAccountCityId(accountCityId);
            cacheStuInfo.setAccountCityName(accountCityName);
            cacheStuInfo.setAccountCountyId(accountCountyId);
            cacheStuInfo.setAccountCountyName(accountCountyName);
            cacheStuInfo.setAccountAddress(accountAddress);
            // The cached guardian list is cleared and rebuilt so that deleted guardians do not
            // linger. Only name, pid and relationship are copied into each cached entry.
            cacheStuInfo.getStuinfoGuardian().clear();
            for (int i = 0; i < guardianInfos.size(); i++) {
                StuInfo.StuinfoGuardianBean stuinfoGuardianBean = new StuInfo.StuinfoGuardianBean();
                stuinfoGuardianBean.setName(guardianInfos.get(i).getName());
                stuinfoGuardianBean.setPid(guardianInfos.get(i).getPid());
                stuinfoGuardianBean.setRelationship(guardianInfos.get(i).getRelationship());
                cacheStuInfo.getStuinfoGuardian().add(stuinfoGuardianBean);
            }
            cacheStuInfo.setPidPositive(pidPositive);
            cacheStuInfo.setPidNegative(pidNegative);
            cacheStuInfo.setAccountHead(accountHead);
            cacheStuInfo.setAccountMe(accountMe);
            AppConfUtils.putStuInfo(cacheStuInfo);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // getStringExtra() returns null when the extra is absent. launch() always supplies it.
        identityNo = getIntent().getStringExtra("identityNo");
    }

    @Override
    public void setListener() {
        super.setListener();
        // Back arrow closes the screen, which triggers onStop() caching.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Expand or collapse toggle. isUnfold starts false, so the first tap shows llInclude with
        // the label "收起", and the next tap hides it again with "展开" and the other arrow icon.
        tvUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUnfold) {
                    llInclude.setVisibility(View.GONE);
                    isUnfold = false;
                    tvUnfold.setText("展开");
                    tvUnfold.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xsxx_xl1), null);
                } else {
                    llInclude.setVisibility(View.VISIBLE);
                    isUnfold = true;
                    tvUnfold.setText("收起");
                    tvUnfold.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xsxx_st1), null);
                }
            }
        });
        // Only debuggable builds get this title-bar action. It fills the form from a built-in
        // sample record without any network request.
        if (LogUtils.isApkDebugable(this)) {
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showToastInUIThread("自动填充");
                    String stu = "{\"id\":\"9fd691041f4c41b2bb40efd058f6c6e0\",\"createDate\":\"2019-05-22 08:58:51\",\"updateDate\":\"2019-05-22 08:58:51\",\"identityNo\":\"110101200001010011\",\"name\":\"张三\",\"sex\":\"2\",\"accountType\":\"1\",\"isStay\":\"1\",\"volunteerOrder\":\"2\",\"grapRovinceId\":\"430000\",\"grapCityId\":\"430200\",\"grapCountyId\":\"430211\",\"grapRovinceName\":\"湖南省\",\"grapCityName\":\"株洲市\",\"grapCountyName\":\"天元区\",\"grapSchool\":\"搬行李\",\"grapClass\":\"班级\",\"isMember\":\"1\",\"accountRovinceId\":\"430000\",\"accountCityId\":\"430200\",\"accountCountyId\":\"430211\",\"accountRovinceName\":\"湖南省\",\"accountCityName\":\"株洲市\",\"accountCountyName\":\"天元区\",\"accountAddress\":\"详细地址\",\"pidPositive\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/6534c037d6654f309d8e4cce70aaf366.jpg\",\"pidNegative\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/54f524b217b44cd5b7066a3f1c61a05e.jpg\",\"accountHead\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/d91c6a84d0444dec96aa03897d3ca581.jpg\",\"accountMe\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/10a7480fa9ed4dbf8dde62639fa55659.jpg\",\"referrer\":\"\",\"area\":{\"id\":\"116\",\"parentIds\":\"0,1,7,115,\",\"sort\":30,\"fullName\":\"株洲市幼儿师范学校|高星级饭店运营与管理|技能就业\",\"type\":\"8\",\"parentId\":\"0\"},\"phone\":\"13800000000\",\"isAdmission\":\"2\",\"isPayment\":\"1\",\"isReservation\":\"0\",\"stuinfoGuardian\":[{\"id\":\"ea90867deb814526b627971de910cf4e\",\"stuinfoId\":\"9fd691041f4c41b2bb40efd058f6c6e0\",\"name\":\"人员\",\"pid\":\"110101200001010011\",\"relationship\":\"父亲\"}]}";
                    stuDataIsCreate = true;
                    // Parses the sample through the same path as a network response, so the
                    // display logic can be checked offline. Unlike getStuInfo(), it does not
                    // update the interview flag in AppConfUtils.
                    StuInfo stuInfo = GsonUtils.convertObject(stu, StuInfo.class);
                    initStuInfo(stuInfo);
                    isReservation = stuInfo.getIsReservation();
                }
            });
        }
        // Sends state "3", the code that initStuInfo() shows as "待修改" through its fallback branch,
        // for the loaded record id.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msvTemp.showLoading();
                RequestClient.updataState("3", id, new ResponseCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        // The screen finishes before the toast. The EventBus event lets other
                        // screens that subscribe to it refresh their lists.
                        finish();
                        ToastUtils.showToastInUIThread("提交成功");
                        EventBus.getDefault().post(new Event.UpdateStuState());
                    }

                    // Hides the loading overlay once the request ends, whether or not it
                    // succeeded.
                    @Override
                    public void onFinished() {
                        msvTemp.showNone();
                        super.onFinished();
                    }
                });
            }
        });
        // Sends state "2", the same code that initStuInfo() labels "审核通过". That is also why this
        // button is hidden when the record is already in state "2".
        btnSubmit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msvTemp.showLoading();
                RequestClient.updataState("2", id, new ResponseCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        finish();
                        ToastUtils.showToastInUIThread("提交成功");
                        EventBus.getDefault().post(new Event.UpdateStuState());
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        msvTemp.showNone();
                    }
                });
            }
        });
    }

    /**
     * False means llInclude is collapsed. The unfold listener flips it on each tap.
     */
    private boolean isUnfold = false;

    /**
     * Returns true and shows a prompt when identityNo is null or empty. It returns false
     * otherwise.
     */
    private boolean idCardIsEmpty() {
        boolean isEmpty = false;
        if (EmptyUtils.isEmpty(identityNo)) {
            isEmpty = true;
            ToastUtils.showToastInUIThread("请输入身份证号码");
        }
        return isEmpty;
    }

    /**
     * Locks or unlocks the editable fields. setFocusable(false) also clears touch-mode
     * focusability, so unlocking needs setFocusableInTouchMode(true) as well. Radio buttons are
     * disabled one by one because disabling a RadioGroup does not disable its children.
     */
    private void setEditTextEnable(Boolean isEnable) {
        edName.setFocusable(isEnable);
        if (isEnable)
            edName.setFocusableInTouchMode(true);
        edPhoneNumber.setFocusable(isEnable);
        if (isEnable)
            edPhoneNumber.setFocusableInTouchMode(true);
        for (int i = 0; i < radioGroupSex.getChildCount(); i++) {
            radioGroupSex.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupStay.getChildCount(); i++) {
            radioGroupStay.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupIsMember.getChildCount(); i++) {
            radioGroupIsMember.getChildAt(i).setEnabled(isEnable);
        }
        edGradSchool.setFocusable(isEnable);
        if (isEnable)
            edGradSchool.setFocusableInTouchMode(true);
        edGradClass.setFocusable(isEnable);
        if (isEnable)
            edGradClass.setFocusableInTouchMode(true);

    }

    /**
     * Removes focus and the blinking cursor from the four text fields, then hides the soft
     * keyboard, so that none of them appears active.
     */
    private void clearEditTextFocousa() {
        edName.clearFocus();
        edName.setCursorVisible(false);
        edPhoneNumber.clearFocus();
        edPhoneNumber.setCursorVisible(false);
        edGradSchool.clearFocus();
        edGradSchool.setCursorVisible(false);
        edGradClass.clearFocus();
        edGradClass.setCursorVisible(false);
        UIUtils.hideKeyboard(this);
    }

    /**
     * Loads the record for the given identity number. On success it resets the cache gate, fills
     * the form, and saves whether the record is reserved ("1") as the interview flag in
     * AppConfUtils. Any other value stores false.
     */
    private void getStuInfo(String identityNo) {
        msvTemp.showLoading();
        RequestClient.getStuInfo(identityNo, new ResponseCallBack() {
            @Override
            public void onSuccess(String json) {
                stuDataIsCreate = true;
                StuInfo stuInfo = GsonUtils.convertObject(json, StuInfo.class);
                initStuInfo(stuInfo);
                isReservation = stuInfo.getIsReservation();
                if (isReservation.equals("1")) {
                    AppConfUtils.setInterview(true);
                } else {
                    AppConfUtils.setInterview(false);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                msvTemp.showNone();
            }
        });
    }

    /**
     * Shows one of two notices depending on whether all four photo fields are filled. The chained
     * && means a single empty field fails the check. For example, with both ID card sides set but
     * accountMe empty, isRange ends false and the incomplete-photos message is shown.
     */
    private void showHintDialog() {
        boolean isRange;
        isRange = !EmptyUtils.isEmpty(pidNegative);
        isRange = !EmptyUtils.isEmpty(pidPositive) && isRange;
        isRange = !EmptyUtils.isEmpty(accountHead) && isRange;
        isRange = !EmptyUtils.isEmpty(accountMe) && isRange;
        if (isRange) {
            CustomDialog.showRadioDialog(context, "您的信息后台已经存在，您仅可更改身份证正反面、户口本首页及户口本本人页", 3, null);
            return;
        }
        CustomDialog.showRadioDialog(context, "亲爱的同学，你所填报的信息不完整（身份证，户口本照片空缺），将影响你报到后审核免学费资格，请尽快补充完整！", 3, null);
    }

    /**
     * Maps a StuInfo onto the form and the mirror fields. Most optional fields follow one pattern:
     * a non-empty value is shown in dark text and copied into its field, while an empty one shows
     * a grey placeholder and resets the field to "". Yes/no pairs instead keep their previous
     * value when the server sends nothing.
     */
    private void initStuInfo(StuInfo stuInfo) {

        // State "0" hides the extra data section. Every other state shows it.
        if (stuInfo.getState().equals("0")) {
            llAddDataView.setVisibility(View.GONE);
        } else {
            llAddDataView.setVisibility(View.VISIBLE);
        }
        // The state code picks the label, its colour and the buttons. "0" hides both buttons, "1"
        // shows both, "2" keeps only btnSubmit, and any other code shows both under the "待修改"
        // label.
        if (stuInfo.getState().equals("0")) {
            edState.setTextColor(Color.parseColor("#adadad"));
            edState.setText("待完善");
            btnSubmit1.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        } else if (stuInfo.getState().equals("1")) {
            edState.setTextColor(Color.parseColor("#ff2a2a"));
            edState.setText("待审核");
            btnSubmit1.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
        } else if (stuInfo.getState().equals("2")) {
            edState.setTextColor(Color.parseColor("#60da9e"));
            edState.setText("审核通过");
            btnSubmit1.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit1.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            edState.setTextColor(Color.parseColor("#47c8dc"));
            edState.setText("待修改");
        }
        // The record id kept here is what the submit buttons and uploadStuData() send back.
        id = stuInfo.getId();
        if (!EmptyUtils.isEmpty(stuInfo.getIdentityNo())) {
            // The mask keeps the first six and last four characters of an 18- or 15-digit number
            // and puts eight asterisks in between.
            edIdCard.setText(stuInfo.getIdentityNo().substring(0, 6) + "********" + stuInfo.getIdentityNo().substring(stuInfo.getIdentityNo().length() - 4));
            // The masked text is only for display. The full number replaces identityNo for later
            // requests and caching.
            identityNo = stuInfo.getIdentityNo();
        }
        if (!EmptyUtils.isEmpty(stuInfo.getName())) {
            edName.setText(stuInfo.getName());
            name = stuInfo.getName();
        } else {
            edName.setText("");
            name = "";
        }
        if (!EmptyUtils.isEmpty(stuInfo.getPhone())) {
            edPhoneNumber.setText(stuInfo.getPhone());
            phone = stuInfo.getPhone();
        } else {
            edPhoneNumber.setText("");
            phone = "";
        }
        // Only "1" checks the first button. Any other non-empty value checks the second. An empty
        // value leaves both the field and the buttons unchanged.
        if (!EmptyUtils.isEmpty(stuInfo.getSex())) {
            sex = stuInfo.getSex();
            if (stuInfo.getSex().equals("1")) {
                rbMan.setChecked(true);
            } else {
                rbWomen.setChecked(true);
            }
        }
        // Household type codes map as "0" to rural, "1" to county or town non-agricultural, and
        // anything else to urban. For example, "2" shows "城市户口".
        if (!EmptyUtils.isEmpty(stuInfo.getAccountType())) {
            accountType = stuInfo.getAccountType();
            setDataTextColor(tvAccountType);
            if (stuInfo.getAccountType().equals("0")) {
                tvAccountType.setText("农村户口");
            } else if (stuInfo.getAccountType().equals("1")) {
                tvAccountType.setText("县、镇非农户口");
            } else {
                tvAccountType.setText("城市户口");
            }
        } else {
            tvAccountType.setText("请选择户口性质");
            accountType = "";
            setDataTextGreyColor(tvAccountType);
        }

        // Only-child codes map as "1" to only child, "2" to a two-daughter household, and anything
        // else to "其他".
        if (!EmptyUtils.isEmpty(stuInfo.getOnlyChild())) {
            onlyChild = stuInfo.getOnlyChild();
            setDataTextColor(tvOnlyChild);
            if (stuInfo.getOnlyChild().equals("1")) {
                tvOnlyChild.setText("独生子女");
            } else if (stuInfo.getOnlyChild().equals("2")) {
                tvOnlyChild.setText("两女一户");
            } else {
                tvOnlyChild.setText("其他");
            }
        } else {
            tvOnlyChild.setText("请选择独生子女情况");
            onlyChild = "";
            setDataTextGreyColor(tvOnlyChild);
        }
        // Each yes/no pair below checks "yes" for "1" and "no" for any other non-empty value.
        if (!EmptyUtils.isEmpty(stuInfo.getIsStay())) {
            isStay = stuInfo.getIsStay();
            if (stuInfo.getIsStay().equals("1")) {
                rbYes.setChecked(true);
            } else {
                rbNo.setChecked(true);
            }
        }
        if (!EmptyUtils.isEmpty(stuInfo.getIsMember())) {
            isMember = stuInfo.getIsMember();
            if (stuInfo.getIsMember().equals("1")) {
                rbIsMemberYes.setChecked(true);
            } else {
                rbIsMemberNo.setChecked(true);
            }
        }
        if (!EmptyUtils.isEmpty(stuInfo.getIsDocCard())) {
            isDocCard = stuInfo.getIsDocCard();
            if (stuInfo.getIsDocCard().equals("1")) {
                rbDocYes.setChecked(true);
            } else {
                rbDocNo.setChecked(true);
            }
        }
        if (!EmptyUtils.isEmpty(stuInfo.getIsContiguous())) {
            isContiguous = stuInfo.getIsContiguous();
            if (stuInfo.getIsContiguous().equals("1")) {
                rbContiguousYes.setChecked(true);
            } else {
                rbContiguousNo.setChecked(true);
            }
        }


        if (!EmptyUtils.isEmpty(stuInfo.getIsSecurity())) {
            isSecurity = stuInfo.getIsSecurity();
            if (stuInfo.getIsSecurity().equals("1")) {
                rbSecurityYes.setChecked(true);
            } else {
                rbSecurityNo.setChecked(true);
            }
        }
        if (!EmptyUtils.isEmpty(stuInfo.getIsSpecial())) {
            isSpecial = stuInfo.getIsSpecial();
            if (stuInfo.getIsSpecial().equals("1")) {
                rbSpacialYes.setChecked(true);
            } else {
                rbSpacialNo.setChecked(true);
            }
        }
        if (!EmptyUtils.isEmpty(stuInfo.getIsDisability())) {
            isDisability = stuInfo.getIsDisability();
            if (stuInfo.getIsDisability().equals("1")) {
                rbDisabilityYes.setChecked(true);
            } else {
                rbDisabilityNo.setChecked(true);
            }
        }

        if (!EmptyUtils.isEmpty(stuInfo.getIsProvince())) {
            isProvince = stuInfo.getIsProvince();
            if (stuInfo.getIsProvince().equals("1")) {
                rbProvinceYes.setChecked(true);
            } else {
                rbProvinceNo.setChecked(true);
            }
        }
        if (!EmptyUtils.isEmpty(stuInfo.getStudentSource())) {
            studentSource = stuInfo.getStudentSource();
            if (stuInfo.getStudentSource().equals("1")) {
                rbStuSourceYes.setChecked(true);
            } else {
                rbStuSourceNo.setChecked(true);
            }
        }




        if (!EmptyUtils.isEmpty(stuInfo.getGrapSchool())) {
            edGradSchool.setText(stuInfo.getGrapSchool());
            grapSchool = stuInfo.getGrapSchool();
        } else {
            edGradSchool.setText("");
            grapSchool = "";
        }
        // The school address counts as set only when the county name is present. All six id and
        // name fields are then copied together and shown as province, city and county joined by
        // spaces.
        if (!EmptyUtils.isEmpty(stuInfo.getGrapCountyName())) {
            tvSchoolAddress.setText(stuInfo.getGrapRovinceName() + " " + stuInfo.getGrapCityName() + " " + stuInfo.getGrapCountyName());
            setDataTextColor(tvSchoolAddress);
            grapRovinceId = stuInfo.getGrapRovinceId();
            grapCityId = stuInfo.getGrapCityId();
            grapCountyId = stuInfo.getGrapCountyId();
            grapRovinceName = stuInfo.getGrapRovinceName();
            grapCityName = stuInfo.getGrapCityName();
            grapCountyName = stuInfo.getGrapCountyName();
        } else {
            grapRovinceId = "";
            grapCityId = "";
            grapCountyId = "";
            grapRovinceName = "";
            grapCityName = "";
            grapCountyName = "";
            tvSchoolAddress.setText("请选择学校地址");
            setDataTextGreyColor(tvSchoolAddress);
        }



        if (!EmptyUtils.isEmpty(stuInfo.getGrapClass())) {
            edGradClass.setText(stuInfo.getGrapClass());
            grapClass = stuInfo.getGrapClass();
        } else {
            edGradClass.setText("");
            grapClass = "";
        }




        // The registered-residence region follows the same rule as the school address: a county
        // name is needed, and otherwise all six fields are reset.
        if (!EmptyUtils.isEmpty(stuInfo.getAccountCountyName())) {
            setDataTextColor(tvCensusAddress);
            tvCensusAddress.setText(stuInfo.getAccountRovinceName() + " " + stuInfo.getAccountCityName() + " " + stuInfo.getAccountCountyName());
            accountRovinceId = stuInfo.getAccountRovinceId();
            accountCityId = stuInfo.getAccountCityId();
            accountCountyId = stuInfo.getAccountCountyId();
            accountRovinceName = stuInfo.getAccountRovinceName();
            accountCityName = stuInfo.getAccountCityName();
            accountCountyName = stuInfo.getAccountCountyName();
        } else {
            accountRovinceId = "";
            accountCityId = "";
            accountCountyId = "";
            accountRovinceName = "";
            accountCityName = "";
            accountCountyName = "";
            setDataTextGreyColor(tvCensusAddress);
            tvCensusAddress.setText("请选择户籍所在地");
        }




        if (!EmptyUtils.isEmpty(stuInfo.getAccountAddress())) {
            setDataTextColor(tvCensusAddressDetail);
            tvCensusAddressDetail.setText(stuInfo.getAccountAddress());
            accountAddress = stuInfo.getAccountAddress();
        } else {
            tvCensusAddressDetail.setText("请输入详细地址");
            accountAddress = "";
            setDataTextGreyColor(tvCensusAddressDetail);
        }
        //处理家长信息
        if (!EmptyUtils.isEmpty(stuInfo.getStuinfoGuardian())) {
            // Rebuilds both the guardian rows and guardianInfos from the server list.
            initGuardianData(stuInfo.getStuinfoGuardian());
        } else {
            guardian = "";
            // Without guardians, the rows, the in-memory list and the JSON string are all cleared,
            // so none of them keeps data from an earlier load.
            rlGuradianAddView.removeAllViews();
            guardianInfos.clear();
        }
        //监护人
        if (stuInfo.getStuinfoGuardian().size() > 1) {
            // With two or more guardians the description box is hidden. With zero or one it is
            // shown and filled from the record.
            llGuardiandesc.setVisibility(View.GONE);
        } else {
            llGuardiandesc.setVisibility(View.VISIBLE);
            edGuardiandesc.setText(stuInfo.getGuardianDesc());
            setDataTextColor(edGuardiandesc);
        }

        // Id and name are taken together, but only the name decides whether a hospital counts as
        // chosen.
        if (!EmptyUtils.isEmpty(stuInfo.getFirstHospitalName())) {
            tvHospital.setText(stuInfo.getFirstHospitalName());
            firstHospitalId = stuInfo.getFirstHospitalId();
            firstHospitalName = stuInfo.getFirstHospitalName();
            setDataTextColor(tvHospital);
        } else {
            tvHospital.setText("");
            firstHospitalId = "";
            firstHospitalName = "";
            tvHospital.setText("请选择首诊医院");
            setDataTextGreyColor(tvHospital);
        }
        if (!EmptyUtils.isEmpty(stuInfo.getFamilyAddress())) {
            tvFamilyAddressDetail.setText(stuInfo.getFamilyAddress());
            setDataTextColor(tvFamilyAddressDetail);
            familyAddress = stuInfo.getFamilyAddress();
        } else {
            tvFamilyAddressDetail.setText("");
            familyAddress = stuInfo.getFamilyAddress();
            setDataTextGreyColor(tvFamilyAddressDetail);
            tvFamilyAddressDetail.setText("请输入详细地址");
        }

        // An empty nationality shows no placeholder text, only an empty grey label.
        if (!EmptyUtils.isEmpty(stuInfo.getNationality())) {
            tvNationality.setText(stuInfo.getNationality());
            setDataTextColor(tvNationality);
            nationality = stuInfo.getNationality();
        } else {
            nationality = "";
            tvNationality.setText("");
            setDataTextGreyColor(tvNationality);
        }


        // Unlike the other text fields, an empty head-teacher value copies the server's value into
        // the field instead of "".
        if (!EmptyUtils.isEmpty(stuInfo.getGrapHeadTeacher())) {
            edGradTeacher.setText(stuInfo.getGrapHeadTeacher());
            grapHeadTeacher  = stuInfo.getGrapHeadTeacher();
        } else {
            edGradTeacher.setText("");
            grapHeadTeacher = stuInfo.getGrapHeadTeacher();
        }

    }

    /**
     * Replaces every guardian row with fresh read-only rows. Each row has its edit link hidden and
     * no click listener, and its GuardianInfo gets index i, which matches its child position. The
     * rows are inflated against the container's parent only for layout parameters, then added to
     * rlGuradianAddView.
     */
    private void initGuardianData(List<StuInfo.StuinfoGuardianBean> stuinfoGuardian) {
        rlGuradianAddView.removeAllViews();
        guardian = "";
        guardianInfos.clear();
        for (int i = 0; i < stuinfoGuardian.size(); i++) {
            View guardianItemView = LayoutInflater.from(this).inflate(R.layout.item_guardian_view, (ViewGroup) rlGuradianAddView.getParent(), false);
            TextView guardianName = guardianItemView.findViewById(R.id.tv_guardian_name);
            guardianName.setText(stuinfoGuardian.get(i).getName());
            TextView guardianId = guardianItemView.findViewById(R.id.tv_guardian_id);
            guardianId.setText(stuinfoGuardian.get(i).getPid());
            TextView guardianRelation = guardianItemView.findViewById(R.id.tv_guardian_relation);
            guardianRelation.setText(stuinfoGuardian.get(i).getRelationship());
            TextView guardianPhone = guardianItemView.findViewById(R.id.tv_guardian_phone);
            guardianPhone.setText(stuinfoGuardian.get(i).getPhone());
            TextView tvEdit = guardianItemView.findViewById(R.id.tv_edit);
            tvEdit.setVisibility(View.GONE);
            GuardianInfo guardianInfo = new GuardianInfo();
            guardianInfo.setName(stuinfoGuardian.get(i).getName());
            guardianInfo.setPid(stuinfoGuardian.get(i).getPid());
            guardianInfo.setRelationship(stuinfoGuardian.get(i).getRelationship());
            guardianInfo.setPhone(stuinfoGuardian.get(i).getPhone());
            guardianInfo.setIndex(i);
            guardianInfos.add(guardianInfo);
            rlGuradianAddView.addView(guardianItemView);
        }
        // The JSON is built only after the loop so that it holds every guardian.
        guardian = getGuardianJson();
    }

    /**
     * Saves the whole record from the mirror fields, not from the current EditText text. The
     * values must therefore already be copied into those fields before this runs.
     */
    private void uploadStuData() {
        msvTemp.showLoading();
        RequestClient.saveStuInfo(id, identityNo, name, phone, accountType, isStay, volunteerOrder, grapRovinceId, grapCityId, grapCountyId, grapRovinceName, grapCityName, grapCountyName, grapSchool, grapClass, isMember, accountRovinceId, accountCityId, accountCountyId, accountRovinceName, accountCityName, accountCountyName, accountAddress, pidPositive, pidNegative, accountMe, accountHead, referrer, sex, areaId, guardian, isContiguous, isDocCard, firstHospitalId, firstHospitalName, isSecurity, isSpecial, isDisability,onlyChild, isProvince, familyAddress, nationality, studentSource,guardianDesc,grapHeadTeacher,
                new ResponseCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        //清除缓存的数据
                        AppConfUtils.putStuInfo(null);
                        stuDataIsCreate = true;
                        // A record already reserved ("1") just confirms and closes. Otherwise the
                        // user is asked how to take the interview.
                        if (isReservation.equals("1")) {
                            ToastUtils.showToastInUIThread("你的资料已经保存成功");
                            finish();
                        } else {
                            showInterViewDialog();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        msvTemp.showNone();
                    }
                });
    }

    /**
     * Asks for an interview mode after a save. The photo check works as in showHintDialog(), but
     * here it only changes the message text. In both dialogs, confirm opens the offline interview
     * screen and cancel opens the online one, passing identityNo, name and 1 before finishing.
     */
    private void showInterViewDialog() {
        boolean isRange;
        isRange = !EmptyUtils.isEmpty(pidNegative);
        isRange = !EmptyUtils.isEmpty(pidPositive) && isRange;
        isRange = !EmptyUtils.isEmpty(accountHead) && isRange;
        isRange = !EmptyUtils.isEmpty(accountMe) && isRange;
        if (isRange) {
            CustomDialog.showSelectDialogCancelOutsiade(context, "", "您的资料已经提交成功，请您选择面试方式", "线下面试", "线上面试", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                @Override
                public void confirm() {
                    InterViewOffLineActivity.launch(StuInfoDataCollectionTeacherActivity.this, identityNo, name, 1);
                    finish();
                }

                @Override
                public void cancel() {
                    InterViewOnLineActivity.launch(StuInfoDataCollectionTeacherActivity.this, identityNo, name, 1);
                    finish();
                }
            });
            return;
        }
        CustomDialog.showSelectDialogCancelOutsiade(context, "您的资料已经提交成功，请您选择报面试方式", "亲爱的同学，你所填报的信息不完整（身份证，户口本照片空缺），将影响你报到后审核免学费资格，请尽快补充完整！", "线下面试", "线上面试", Gravity.CENTER, new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
                InterViewOffLineActivity.launch(StuInfoDataCollectionTeacherActivity.this, identityNo, name, 1);
                finish();
            }

            @Override
            public void cancel() {
                InterViewOnLineActivity.launch(StuInfoDataCollectionTeacherActivity.this, identityNo, name, 1);
                finish();
            }
        });
    }


    /**
     * Converts guardianInfos, including phone numbers, into Guardianbean objects and serialises
     * them with Gson. For example, two guardians give a JSON array of two objects. An empty list
     * returns "" rather than "[]", which is also what initStuInfo() stores when there are no
     * guardians.
     */
    private String getGuardianJson() {
        String guardianJson;
        guardianBeans = new ArrayList<>();
        for (int i = 0; i < guardianInfos.size(); i++) {
            Guardianbean guardianbean = new Guardianbean();
            guardianbean.setName(guardianInfos.get(i).getName());
            guardianbean.setPid(guardianInfos.get(i).getPid());
            guardianbean.setRelationship(guardianInfos.get(i).getRelationship());
            guardianbean.setPhone(guardianInfos.get(i).getPhone());
            guardianBeans.add(guardianbean);
        }
        if (guardianBeans.size() > 0) {
            guardianJson = GsonUtils.createJsonString(guardianBeans);
        } else {
            guardianJson = "";
        }
        return guardianJson;
    }

    /**
     * No follow-up action runs when permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    /**
     * 打开相册
     */
    private void openMedia() {
        // The picked image comes back through onActivityResult() under PICK_PHOTO.
        startActivityForResult(IntentUtils.getPickIntentWithGallery(), PICK_PHOTO);
    }

    /**
     * 启动相机
     */
    private void openCapture() {
        // 指定调用相机拍照后照片的储存路径
        String savePath = FileUtils.getPhotoSavePath();
        // Uri.fromFile() gives a file-scheme Uri for the path, and the camera is asked to write
        // its output there.
        takePhotoUri = Uri.fromFile(new File(savePath));
        startActivityForResult(IntentUtils.getCaptureIntent(takePhotoUri), TAKE_PHOTO);
    }

    /**
     * Dark text marks a real value.
     */
    private void setDataTextColor(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }

    /**
     * Grey text marks a placeholder or an empty value.
     */
    private void setDataTextGreyColor(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_adadad));
    }

    /**
     * Starts this screen with the "identityNo" extra that getIntentData() reads back.
     */
    public static void launch(Activity activity, String identityNo) {
        Router.newIntent(activity).to(StuInfoDataCollectionTeacherActivity.class).data(new Bundle()).putString("identityNo", identityNo).launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base class has run its own
        // onCreate().
        ButterKnife.bind(this);
    }


    /**
     * 查看原图
     */
    private void openImage(Uri imageUrl, String title) {
        // Sends a one-item image list plus a title to the pager screen. Appending "" turns the Uri
        // into its string form, and a null Uri into "null".
        Intent intent = new Intent(this, ImagePagerActivity.class);
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imageUrl + "");
        intent.putStringArrayListExtra("image_list", imageList);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Handles results by request code. Code 103 with result 101 sets the nationality, 102 with
     * non-null data sets the first hospital, and 100 adds a guardian (result 1) or edits one
     * (result 2).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == 101) {
            nationality = data.getStringExtra("nationality");
            tvNationality.setText(nationality);
            tvNationality.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
        if (requestCode == 102 && data != null) {
            firstHospitalName = data.getStringExtra("name");
            firstHospitalId = data.getStringExtra("id");
            tvHospital.setText(firstHospitalName);
            tvHospital.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
        if (requestCode == 100) {
            if (resultCode == 1) {
                // The new guardian's index is the list size before adding it. For example, with
                // two guardians it gets index 2, which equals both its list position and its row
                // position.
                GuardianInfo guardianInfo = new GuardianInfo();
                guardianInfo.setName(data.getStringExtra("name"));
                guardianInfo.setPid(data.getStringExtra("idCard"));
                guardianInfo.setRelationship(data.getStringExtra("relation"));
                guardianInfo.setPhone(data.getStringExtra("phone"));
                guardianInfo.setIndex(guardianInfos.size());
                guardianInfos.add(guardianInfo);
                View guardianItemView = LayoutInflater.from(this).inflate(R.layout.item_guardian_view, (ViewGroup) rlGuradianAddView.getParent(), false);
                TextView guardianName = guardianItemView.findViewById(R.id.tv_guardian_name);
                guardianName.setText(guardianInfo.getName());
                TextView guardianId = guardianItemView.findViewById(R.id.tv_guardian_id);
                guardianId.setText(guardianInfo.getPid());
                TextView guardianRelation = guardianItemView.findViewById(R.id.tv_guardian_relation);
                guardianRelation.setText(guardianInfo.getRelationship());
                TextView guardianPhone = guardianItemView.findViewById(R.id.tv_guardian_phone);
                guardianPhone.setText(guardianInfo.getPhone());
                // Unlike rows built from server data, rows added here can be tapped to edit or
                // delete that guardian.
                guardianItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.showListDialog(StuInfoDataCollectionTeacherActivity.this, "", new String[]{"编辑", "删除"}, new CustomDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String sign, int position) {
                                if (sign.equals("编辑")) {
                                    // Reopens the guardian editor with request code 100 and this
                                    // guardian's index, so the editor's result 2 comes back
                                    // carrying that same index.
                                    AddGuardianActivity.launch(StuInfoDataCollectionTeacherActivity.this, 100, guardianInfo.getName(), guardianInfo.getPid(), guardianInfo.getRelationship(), guardianInfo.getPhone(), guardianInfo.getIndex());
                                } else if (sign.equals("删除")) {
                                    // Removes both the row and the list entry, then renumbers the
                                    // remaining entries so indexes match row positions again. For
                                    // example, deleting the first of three guardians turns indexes
                                    // 1 and 2 into 0 and 1.
                                    rlGuradianAddView.removeView(guardianItemView);
                                    guardianInfos.remove(guardianInfo);
                                    //更新家长数组
                                    updateGuardianInfoIndex();
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                });
                rlGuradianAddView.addView(guardianItemView);
            } else if (resultCode == 2) {
                // Updates the list entry and the row at the returned index, which defaults to 0
                // when the extra is missing. This depends on guardianInfos and the container's
                // children being in the same order.
                guardianInfos.get(data.getIntExtra("index", 0)).setName(data.getStringExtra("name"));
                guardianInfos.get(data.getIntExtra("index", 0)).setPid(data.getStringExtra("idCard"));
                guardianInfos.get(data.getIntExtra("index", 0)).setRelationship(data.getStringExtra("relation"));
                guardianInfos.get(data.getIntExtra("index", 0)).setPhone(data.getStringExtra("phone"));
                View childview = rlGuradianAddView.getChildAt(data.getIntExtra("index", 0));
                TextView name = childview.findViewById(R.id.tv_guardian_name);
                name.setText(data.getStringExtra("name"));
                TextView idCard = childview.findViewById(R.id.tv_guardian_id);
                idCard.setText(data.getStringExtra("idCard"));
                TextView relation = childview.findViewById(R.id.tv_guardian_relation);
                relation.setText(data.getStringExtra("relation"));
                TextView phone = childview.findViewById(R.id.tv_guardian_phone);
                phone.setText(data.getStringExtra("phone"));
            }
        } else if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                default:
                    break;
            }
        }
    }

    /**
     * Sets each guardian's index to its current list position.
     */
    private void updateGuardianInfoIndex() {
        for (int i = 0; i < guardianInfos.size(); i++) {
            guardianInfos.get(i).setIndex(i);
        }
    }
}
