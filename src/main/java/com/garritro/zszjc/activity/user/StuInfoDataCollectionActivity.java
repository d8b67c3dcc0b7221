/*
 * Loads a student's registration record, lets the user complete or revise it, and submits it.
 * Loading fetches the record for the logged-in user's identity number and may swap it for a
 * locally cached draft when both carry the same update timestamp. It then fills every widget and
 * backing string field through initStuInfo. Listeners, dialogs, pickers and onActivityResult keep
 * those string fields current, and stuDataIsCreate decides whether the form can be edited at all.
 * The form is saved as a draft on every onStop. Submitting sends every field only after an ordered
 * chain of checks passes, then deletes the draft and closes the screen.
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
import android.view.MotionEvent;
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
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.common.ImagePagerActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.GuardianInfo;
import com.garritro.zszjc.bean.Guardianbean;
import com.garritro.zszjc.bean.StuInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.FastClick;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.TextViewUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.utils.photo.IntentUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.picker1.entity.City;
import com.garritro.zszjc.view.picker1.entity.County;
import com.garritro.zszjc.view.picker1.entity.Province;
import com.garritro.zszjc.view.picker1.picker.AddressPickTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound with ButterKnife in onCreate, right after the base onCreate returns, so the
 * annotated widget fields below are null until then. Values chosen through dialogs, pickers or
 * other screens live only in the plain string fields declared after the widgets, and caching and
 * upload read those strings rather than the widget labels.
 */
public class StuInfoDataCollectionActivity extends PermissionAbstractActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.radio_doc_card)
    RadioGroup radioDocCard;
    @BindView(R.id.rb_doc_yes)
    RadioButton rbDocYes;
    @BindView(R.id.rb_doc_no)
    RadioButton rbDocNo;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_census_address)
    TextView tvCensusAddress;
    @BindView(R.id.ll_census_address_detail)
    LinearLayout llCensusAddressDetail;
    @BindView(R.id.ll_hospital)
    LinearLayout llHospital;
    @BindView(R.id.ll_census_address)
    LinearLayout llCensusAddress;
    @BindView(R.id.ll_onlyChild)
    LinearLayout llOnlyChild;
    @BindView(R.id.tv_onlyChild)
    TextView tvOnlyChild;
    @BindView(R.id.ll_family_address_detail)
    LinearLayout llFamilyAddressDetail;
    @BindView(R.id.ll_nationality)
    LinearLayout llNationality;
    @BindView(R.id.tv_nationality)
    TextView tvNationality;
    @BindView(R.id.tv_family_address_detail)
    TextView tvFamilyAddressDetail;
    @BindView(R.id.tv_census_address_detail)
    TextView tvCensusAddressDetail;
    @BindView(R.id.tv_add_guardian)
    TextView tvAddGuardian;
    @BindView(R.id.ll_account_type)
    LinearLayout llAccountType;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_explain)
    LinearLayout llExplain;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.ll_include)
    LinearLayout llInclude;
    @BindView(R.id.tv_unfold)
    TextView tvUnfold;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.ll_add_guardian)
    LinearLayout llAddGuardian;
    /**
     * Holds one inflated row per guardian, added in the same order as guardianInfos; edit results
     * find a row with getChildAt(index), so the container's child order and the list order must
     * stay in step.
     */
    @BindView(R.id.rl_guradian_add_view)
    LinearLayout rlGuradianAddView;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.radio_group_stay)
    RadioGroup radioGroupStay;
    @BindView(R.id.ll_checkbox)
    LinearLayout llCheckbox;
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.tv_checkbox)
    TextView tvCheckbox;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    /**
     * Shows the identity number masked by initStuInfo; the number cannot be edited on this screen,
     * and tapping its row only offers to dial a support line.
     */
    @BindView(R.id.ed_id_card)
    TextView edIdCard;
    @BindView(R.id.radio_group_sex)
    RadioGroup radioGroupSex;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone_number)
    EditText edPhoneNumber;
    @BindView(R.id.ed_grad_school)
    EditText edGradSchool;
    @BindView(R.id.ed_grad_class)
    EditText edGradClass;
    @BindView(R.id.ll_school_address)
    LinearLayout llSchoolAddress;
    @BindView(R.id.tv_account_type)
    TextView tvAccountType;
    @BindView(R.id.tv_school_address)
    TextView tvSchoolAddress;
    @BindView(R.id.rb_contiguous_yes)
    RadioButton rbContiguousYes;
    @BindView(R.id.rb_contiguous_no)
    RadioButton rbContiguousNo;
    @BindView(R.id.radio_group_contiguous)
    RadioGroup radioGroupContiguous;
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
    @BindView(R.id.rb_disability_yes)
    RadioButton rbDisabilityYes;
    @BindView(R.id.rb_disability_no)
    RadioButton rbDisabilityNo;
    @BindView(R.id.radio_group_disability)
    RadioGroup radioGroupDisability;
    @BindView(R.id.rb_stu_source_yes)
    RadioButton rbStuSourceYes;
    @BindView(R.id.rb_stu_source_no)
    RadioButton rbStuSourceNo;
    @BindView(R.id.radio_group_stu_source)
    RadioGroup radioGroupStuSource;
    @BindView(R.id.rb_province_yes)
    RadioButton rbProvinceYes;
    @BindView(R.id.rb_province_no)
    RadioButton rbProvinceNo;
    @BindView(R.id.radio_group_province)
    RadioGroup radioGroupProvince;
    @BindView(R.id.ed_grad_teacher)
    EditText edGradTeacher;
    @BindView(R.id.tv_guardian_Desc)
    TextView tvGuardianDesc;
    @BindView(R.id.ll_guardian_desc)
    LinearLayout llGuardianDesc;
    @BindView(R.id.radio_group_is_member)
    RadioGroup radioGroupIsMember;
    @BindView(R.id.rb_is_member_yes)
    RadioButton rbIsMemberYes;
    @BindView(R.id.rb_is_member_no)
    RadioButton rbIsMemberNo;

    /**
     * Filled in getIntentData from the "schoolId" extra that launch() puts into the intent.
     */
    private String schoolId;

    /**
     * Draft object reused by every cacheStuData call; initData gives it an empty guardian list and
     * an area bean up front, so cacheStuData can call getStuinfoGuardian().clear() and
     * getArea().setId() without meeting null.
     */
    private StuInfo cacheStuInfo;

    private int mPhotoType = 0;
    /**
     * Set by openCapture to the file URI handed to the capture intent.
     */
    private Uri takePhotoUri;
    /**
     * Request codes for camera and gallery results; they differ from 100, 102 and 103, which
     * onActivityResult checks first for guardian, hospital and nationality results.
     */
    private final int TAKE_PHOTO = 0x001;
    private final int PICK_PHOTO = 0x002;
    private final int SELECT_PECILTY = 0x012c;

    /**
     * Flipped by the agreement row; in the shown listener it only decides which checkbox and
     * submit-button drawables are shown.
     */
    private boolean isAgreeProtocol = false;
    private boolean isReadProtocol = false;

    /**
     * Editing gate. While it is false, nearly every row handler only logs, cacheStuData skips, and
     * setEditTextEnable has locked the widgets. It becomes false for states "1" and "2" in
     * initStuInfo and after a successful upload, and true for other states, for a successful fetch
     * and for the debug sample.
     */
    private boolean stuDataIsCreate = true;

    /**
     * The strings from here down mirror the form and are what uploadStuData sends and cacheStuData
     * stores; yes/no choices hold "1" or "0", written by the radio-group listeners and by
     * initStuInfo.
     */
    private String id = "";
    private String identityNo = "";
    private String name = "";
    private String phone = "";
    private String accountType = "";//户口类型
    private String isStay = "1";
    private String volunteerOrder = ""; //志愿征集顺序

    private String grapRovinceId = "";//毕业学校所在地id
    private String grapCityId = "";
    private String grapCountyId = "";
    private String grapRovinceName = "";
    private String grapCityName = "";
    private String grapCountyName = "";
    private String grapSchool = "";
    private String grapClass = "";
    private String isMember = "1";


    private String accountRovinceId = "";//户籍所在地id
    private String accountCityId = "";
    private String accountCountyId = "";
    private String accountRovinceName = "";
    private String accountCityName = "";
    private String accountCountyName = "";
    private String accountAddress = "";

    private String pidPositive = "";
    private String pidNegative = "";
    private String accountMe = "";
    private String accountHead = "";
    private String referrer = "";
    /**
     * Defaults to "2", the code the sex listener writes for the women button; initStuInfo treats
     * any stored value other than "1" the same way.
     */
    private String sex = "2";
    private String areaId = "";
    /**
     * Working guardian list; each entry's index is kept equal to its position so that edit results
     * can address both this list and the row container by that index.
     */
    private List<GuardianInfo> guardianInfos;
    /**
     * Rebuilt from guardianInfos on every getGuardianJson call.
     */
    private List<Guardianbean> guardianBeans;
    /**
     * JSON array of guardians sent on upload, or an empty string when there are none.
     */
    private String guardian = "";
    private String isReservation = "0";
    private String isContiguous = "1";
    private String isDocCard = "1";
    private String firstHospitalId = "";
    private String firstHospitalName = "";
    private String isSecurity = "1";
    private String isSpecial = "1";
    private String isDisability = "1";
    private String isProvince = "1";
    /**
     * Unlike its neighbours it starts null; submit demands a non-empty value, and initStuInfo
     * replaces it with the stored code or an empty string.
     */
    private String onlyChild;
    private String familyAddress = "";
    private String nationality = "";
    /**
     * Student source uses the codes "1" and "2", not the "1"/"0" pairs of the other radio groups.
     */
    private String studentSource = "1";
    private String guardianDesc = "";
    private String grapHeadTeacher = "";
    /**
     * Server status code copied by initStuInfo; "0" and any unlisted code leave the form editable,
     * while "1" and "2" lock it.
     */
    private String state = "";
    /**
     * Server update timestamp; it is written into the draft so that getStuInfo can tell whether a
     * cached draft belongs to the record it just fetched.
     */
    private String updateDate = "";

    @Override
    public void initView() {

    }

    /**
     * Layout resource id handed to the base activity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_info_collectionl;
    }

    /**
     * Prepares local state and starts loading: a fresh guardian list, the detail panel shown in
     * place of the explanation panel, and an empty draft. The record is fetched only when the
     * logged-in user has an identity number. Otherwise identityNo stays empty and every guarded
     * handler answers with the prompt to enter the number first.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d("jijiji", "initData");
        guardianInfos = new ArrayList<>();
        llExplain.setVisibility(View.GONE);
        llDetail.setVisibility(View.VISIBLE);
        // The submit button starts with the same drawable that the agreement listener uses for the
        // agreed state, even though isAgreeProtocol starts false.
        btnSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_btn_login_deepen));
        cacheStuInfo = new StuInfo();
        List<StuInfo.StuinfoGuardianBean> stuinfoGuardianBeans = new ArrayList<>();
        cacheStuInfo.setStuinfoGuardian(stuinfoGuardianBeans);
        StuInfo.AreaBean areaBean = new StuInfo.AreaBean();
        cacheStuInfo.setArea(areaBean);
        if (!EmptyUtils.isEmpty(BaseApplication.getUser_2()) && !EmptyUtils.isEmpty(BaseApplication.getUser_2().getIdentityNo())) {
            getStuInfo(BaseApplication.getUser_2().getIdentityNo());
            identityNo = BaseApplication.getUser_2().getIdentityNo();
        }
    }

    /**
     * Saves the draft whenever the screen stops, including on the way out after finish(). After a
     * successful upload stuDataIsCreate is already false, so this call skips and the draft that
     * the upload deleted is not written back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cacheStuData();
        Log.d("jijiji", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("jijiji", "onDestroy");
    }

    /**
     * 缓存学员数据
     */
    private void cacheStuData() {
        // The draft is saved only when the form is editable, an identity number and a draft object
        // exist, and a school city has been picked, so a form with no school address chosen is
        // never cached. Name, phone, school, class and head teacher are read straight from their
        // EditTexts; every picked value comes from its backing string.
        if (stuDataIsCreate && !EmptyUtils.isEmpty(this.identityNo) && !EmptyUtils.isEmpty(cacheStuInfo) && !EmptyUtils.isEmpty(grapCityName)) {
            // The server timestamp goes into the draft so that getStuInfo can later match it
            // against a freshly fetched record.
            cacheStuInfo.setUpdateDate(updateDate);
            cacheStuInfo.setName(edName.getText().toString());
            if (!EmptyUtils.isEmpty(identityNo))
                cacheStuInfo.setIdentityNo(this.identityNo);
            cacheStuInfo.setId(id);
            cacheStuInfo.setPhone(edPhoneNumber.getText().toString());
            cacheStuInfo.setSex(sex);
            cacheStuInfo.setAccountType(accountType);
            cacheStuInfo.setIsStay(isStay);
            cacheStuInfo.setVolunteerOrder(volunteerOrder);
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
            // Emptying the list first keeps repeated stops from piling up duplicate guardians;
            // each guardian is then copied into a new bean instead of sharing the GuardianInfo
            // objects.
            cacheStuInfo.getStuinfoGuardian().clear();
            for (int i = 0; i < guardianInfos.size(); i++) {
                StuInfo.StuinfoGuardianBean stuinfoGuardianBean = new StuInfo.StuinfoGuardianBean();
                stuinfoGuardianBean.setName(guardianInfos.get(i).getName());
                stuinfoGuardianBean.setPid(guardianInfos.get(i).getPid());
                stuinfoGuardianBean.setRelationship(guardianInfos.get(i).getRelationship());
                stuinfoGuardianBean.setPhone(guardianInfos.get(i).getPhone());
                cacheStuInfo.getStuinfoGuardian().add(stuinfoGuardianBean);
            }
            cacheStuInfo.setPidPositive(pidPositive);
            cacheStuInfo.setPidNegative(pidNegative);
            cacheStuInfo.setAccountHead(accountHead);
            cacheStuInfo.setAccountMe(accountMe);
            cacheStuInfo.setIsContiguous(isContiguous);
            cacheStuInfo.setIsDocCard(isDocCard);
            cacheStuInfo.setFirstHospitalId(firstHospitalId);
            cacheStuInfo.setFirstHospitalName(firstHospitalName);
            cacheStuInfo.setIsSecurity(isSecurity);
            cacheStuInfo.setIsSpecial(isSpecial);
            cacheStuInfo.setIsDisability(isDisability);
            cacheStuInfo.setOnlyChild(onlyChild);
            cacheStuInfo.setIsProvince(isProvince);
            cacheStuInfo.setFamilyAddress(familyAddress);
            cacheStuInfo.setNationality(nationality);
            cacheStuInfo.setStudentSource(studentSource);
            cacheStuInfo.setGuardianDesc(guardianDesc);
            cacheStuInfo.setGrapHeadTeacher(edGradTeacher.getText().toString());
            cacheStuInfo.setState(this.state);
            // Persists the filled draft; getStuInfo reads it back through getStuInfoMore.
            AppConfUtils.putStuInfoMore(cacheStuInfo);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        schoolId = this.getIntent().getStringExtra("schoolId");
    }

    /**
     * True while the extra section llInclude is shown; the toggle below flips it together with the
     * label text and the arrow icon.
     */
    private boolean isUnfold = false;

    @Override
    public void setListener() {
        super.setListener();
        /**
         * 展开与收起
         */
        tvUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isUnfold) {//收起
                    llInclude.setVisibility(View.GONE);
                    isUnfold = false;
                    tvUnfold.setText("展开");
                    tvUnfold.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xsxx_xl1), null);
                } else {//展开
                    llInclude.setVisibility(View.VISIBLE);
                    isUnfold = true;
                    tvUnfold.setText("收起");
                    tvUnfold.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.xsxx_st1), null);
                }
            }
        });
        // Debug builds only: the title bar's right button loads a built-in sample record through
        // initStuInfo. The sample has no state, so initStuInfo leaves the state label and
        // editability alone and the editable flag set here holds. Its single guardian also has no
        // phone, so submitting it stops at the guardian phone check.
        if (LogUtils.isApkDebugable(StuInfoDataCollectionActivity.this)) {
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToastInUIThread("自动填充");
                    String stu = "{\"id\":\"9fd691041f4c41b2bb40efd058f6c6e0\",\"createDate\":\"2019-05-22 08:58:51\",\"updateDate\":\"2019-05-22 08:58:51\",\"identityNo\":\"000000200001011234\",\"name\":\"张三\",\"sex\":\"2\",\"accountType\":\"1\",\"isStay\":\"1\",\"volunteerOrder\":\"2\",\"grapRovinceId\":\"430000\",\"grapCityId\":\"430200\",\"grapCountyId\":\"430211\",\"grapRovinceName\":\"湖南省\",\"grapCityName\":\"株洲市\",\"grapCountyName\":\"天元区\",\"grapSchool\":\"搬行李\",\"grapClass\":\"班级\",\"isMember\":\"1\",\"accountRovinceId\":\"430000\",\"accountCityId\":\"430200\",\"accountCountyId\":\"430211\",\"accountRovinceName\":\"湖南省\",\"accountCityName\":\"株洲市\",\"accountCountyName\":\"天元区\",\"accountAddress\":\"详细地址\",\"pidPositive\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/6534c037d6654f309d8e4cce70aaf366.jpg\",\"pidNegative\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/54f524b217b44cd5b7066a3f1c61a05e.jpg\",\"accountHead\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/d91c6a84d0444dec96aa03897d3ca581.jpg\",\"accountMe\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/10a7480fa9ed4dbf8dde62639fa55659.jpg\",\"referrer\":\"\",\"area\":{\"id\":\"116\",\"parentIds\":\"0,1,7,115,\",\"sort\":30,\"fullName\":\"株洲市幼儿师范学校|高星级饭店运营与管理|技能就业\",\"type\":\"8\",\"parentId\":\"0\"},\"phone\":\"13800000000\",\"isAdmission\":\"2\",\"isPayment\":\"1\",\"isReservation\":\"0\",\"stuinfoGuardian\":[{\"id\":\"ea90867deb814526b627971de910cf4e\",\"stuinfoId\":\"9fd691041f4c41b2bb40efd058f6c6e0\",\"name\":\"人员\",\"pid\":\"000000200001011234\",\"relationship\":\"父亲\"}]}";
                    stuDataIsCreate = true;
                    StuInfo stuInfo = GsonUtils.convertObject(stu, StuInfo.class);
                    initStuInfo(stuInfo);
                }
            });
        }

        // Each tap inverts isAgreeProtocol and swaps the checkbox and submit-button drawables to
        // match the new value.
        llCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgreeProtocol) {
                    checkbox.setBackground(ContextCompat.getDrawable(StuInfoDataCollectionActivity.this, R.drawable.xxcj_ty_gray));
                    isAgreeProtocol = false;
                    btnSubmit.setBackground(ContextCompat.getDrawable(StuInfoDataCollectionActivity.this, R.drawable.shape_btn_enable));
                } else {
                    checkbox.setBackground(ContextCompat.getDrawable(StuInfoDataCollectionActivity.this, R.drawable.xxcj_ty_green));
                    isAgreeProtocol = true;
                    btnSubmit.setBackground(ContextCompat.getDrawable(StuInfoDataCollectionActivity.this, R.drawable.selector_btn_login_deepen));
                }

            }
        });
        // These text-field clicks never block typing; when the form is editable and no identity
        // number is known they only show a toast asking for it first.
        edName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else {
                    Log.d("111", "");
                }
            }
        });
        edPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else {
                    Log.d("111", "");
                }
            }
        });
        edGradSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else {
                    Log.d("111", "");
                }
            }
        });
        edGradClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else {
                    Log.d("111", "");
                }
            }
        });

        // Each radio-group listener first drops focus, cursors and the keyboard, then maps the
        // checked button id to its code. Because initStuInfo calls setChecked on these buttons,
        // loading a record also fires these listeners, which rewrite the same codes and close the
        // keyboard.
        radioGroupStay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_yes:
                        isStay = "1";
                        break;
                    case R.id.rb_no:
                        isStay = "0";
                        break;
                }
            }
        });
        radioDocCard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_doc_yes:
                        isDocCard = "1";
                        break;
                    case R.id.rb_doc_no:
                        isDocCard = "0";
                        break;
                }
            }
        });

        radioGroupContiguous.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_contiguous_yes:
                        isContiguous = "1";
                        break;
                    case R.id.rb_contiguous_no:
                        isContiguous = "0";
                        break;
                }
            }
        });
        radioGroupSecurity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_security_yes:
                        isSecurity = "1";
                        break;
                    case R.id.rb_security_no:
                        isSecurity = "0";
                        break;
                }
            }
        });

        radioGroupSpacial.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_spacial_yes:
                        isSpecial = "1";
                        break;
                    case R.id.rb_spacial_no:
                        isSpecial = "0";
                        break;
                }
            }
        });

        radioGroupDisability.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_disability_yes:
                        isDisability = "1";
                        break;
                    case R.id.rb_disability_no:
                        isDisability = "0";
                        break;
                }
            }
        });

        radioGroupProvince.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_province_yes:
                        isProvince = "1";
                        break;
                    case R.id.rb_province_no:
                        isProvince = "0";
                        break;
                }
            }
        });

        // Student source maps to "1" and "2", the same codes initStuInfo checks for.
        radioGroupStuSource.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_stu_source_yes:
                        studentSource = "1";
                        break;
                    case R.id.rb_stu_source_no:
                        studentSource = "2";
                        break;
                }
            }
        });
        radioGroupIsMember.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_is_member_yes:
                        isMember = "1";
                        break;
                    case R.id.rb_is_member_no:
                        isMember = "0";
                        break;
                }
            }
        });

        // Women map to "2" and men to "1"; initStuInfo checks only for "1", so any other stored
        // value selects the women button.
        radioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearEditTextFocousa();
                switch (checkedId) {
                    case R.id.rb_women:
                        sex = "2";
                        break;
                    case R.id.rb_man:
                        sex = "1";
                        break;
                }
            }
        });

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The identity number cannot be changed here. The row opens a dialog whose confirm button
        // starts ACTION_DIAL, which opens the dialer with the number filled in but does not place
        // the call.
        llIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.showSelectDialog(context, "", "如需修改身份证号码，请联系客服,周一至周五（8:30-18:00）\n是否拨打电话：13900000000", "拨打电话", "取消", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "13900000000");
                        intent.setData(data);
                        context.startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });

        // clearEditTextFocousa hides the cursor, and pressing the field shows it again. Returning
        // false lets the EditText still handle the touch, so focus and the keyboard behave as
        // usual.
        edName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edName.setCursorVisible(true);
                }
                return false;
            }
        });
        edPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edPhoneNumber.setCursorVisible(true);
                }
                return false;
            }
        });
        edGradSchool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edGradSchool.setCursorVisible(true);
                }
                return false;
            }
        });
        edGradClass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edGradClass.setCursorVisible(true);
                }
                return false;
            }
        });
        // Adding is refused once two guardians exist (size greater than one). The new guardian
        // comes back to onActivityResult under request code 100 with result code 1.
        llAddGuardian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else if (guardianInfos.size() > 1) {
                        ToastUtils.showToastInUIThread("监护人最多添加两位");
                    } else {
                        AddGuardianActivity.launch(StuInfoDataCollectionActivity.this, 100);
                    }
                } else {
                    Log.d("111", "");
                }
            }
        });
        // Dialog positions 0, 1 and 2 map straight to codes "0", "1" and "2", and initStuInfo
        // turns the same codes back into these labels.
        llAccountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        CustomDialog.showListDialog(StuInfoDataCollectionActivity.this, "", new String[]{"农村户口", "县、镇非农户口", "城市户口"}, new CustomDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String result, int which) {
                                TextViewUtils.setText(tvAccountType, result);
                                setDataTextColor(tvAccountType);
                                //户口类型： 0 农村户口 1 县、镇非农户口 2 城市户口
                                switch (which) {
                                    case 0:
                                        accountType = "0";
                                        break;
                                    case 1:
                                        accountType = "1";
                                        break;
                                    case 2:
                                        accountType = "2";
                                        break;
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                } else {
                    Log.d("111", "");
                }
            }
        });
        // A pick updates the label and both the names and the area ids of the graduation-school
        // address; submit checks the county name and cacheStuData needs the city name.
        llSchoolAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        AddressPickTask task = new AddressPickTask(StuInfoDataCollectionActivity.this);
                        task.setHideProvince(false);
                        task.setHideCounty(false);
                        task.setCallback(new AddressPickTask.Callback() {
                            @Override
                            public void onAddressInitFailed() {

                            }

                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                tvSchoolAddress.setText(province.getName() + " " + city.getName() + " " + county.getName());
                                setDataTextColor(tvSchoolAddress);
                                grapRovinceName = province.getName();
                                grapCityName = city.getName();
                                grapCountyName = county.getName();
                                grapRovinceId = province.getAreaId();
                                grapCityId = city.getAreaId();
                                grapCountyId = county.getAreaId();
                                setDataTextColor(tvSchoolAddress);
                            }
                        });
                        // The picker opens on a fixed default region while the label still shows
                        // its placeholder, and on the last picked names otherwise. The check
                        // compares against the exact placeholder initStuInfo writes when no school
                        // address is stored, so the two strings must change together.
                        if (tvSchoolAddress.getText().toString().equals("请选择学校地址")) {
                            task.execute("湖南", "株洲", "天元");
                        } else {
                            task.execute(grapRovinceName, grapCityName, grapCountyName);
                        }
                    }
                } else {
                    Log.d("111", "");
                }
            }
        });
        // Same flow as the school address, but the pick fills the household-registration fields
        // that submit checks through accountCountyName.
        llCensusAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {

                        AddressPickTask task = new AddressPickTask(StuInfoDataCollectionActivity.this);
                        task.setHideProvince(false);
                        task.setHideCounty(false);
                        task.setCallback(new AddressPickTask.Callback() {
                            @Override
                            public void onAddressInitFailed() {

                            }

                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                tvCensusAddress.setText(province.getName() + " " + city.getName() + " " + county.getName());
                                setDataTextColor(tvCensusAddress);
                                accountRovinceName = province.getName();
                                accountCityName = city.getName();
                                accountCountyName = county.getName();
                                accountRovinceId = province.getAreaId();
                                accountCityId = city.getAreaId();
                                accountCountyId = county.getAreaId();
                            }
                        });
                        if (tvCensusAddress.getText().toString().equals("请选择户籍所在地")) {
                            task.execute("湖南", "株洲", "天元");
                        } else {
                            task.execute(accountRovinceName, accountCityName, accountCountyName);
                        }
                    }
                } else {
                    Log.d("111", "");
                }
            }
        });

        // Unlike most rows, this one does not ask for the identity number first. onActivityResult
        // takes a hospital pick from request code 102 with result code 101 and stores both its
        // name and its id.
        llHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    HospitalListActivity.launch(StuInfoDataCollectionActivity.this);
                } else {
                    Log.d("111", "");
                }
            }
        });

        // The input dialog starts blank while the label shows its placeholder, and otherwise
        // starts with the current text. The confirmed text becomes both the label and
        // accountAddress, which submit requires to be non-empty.
        llCensusAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        if (tvCensusAddressDetail.getText().equals("请输入详细地址")) {
                            CustomDialog.getInputDialog(StuInfoDataCollectionActivity.this, "详细地址", "请输入户籍详细地址", "", 50, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    tvCensusAddressDetail.setText(configuration);
                                    tvCensusAddressDetail.setTextColor(ContextCompat.getColor(StuInfoDataCollectionActivity.this, R.color.color_333333));
                                    accountAddress = configuration;
                                }
                            });
                        } else {
                            CustomDialog.getInputDialog(StuInfoDataCollectionActivity.this, "详细地址", "请输入户籍详细地址", tvCensusAddressDetail.getText().toString(), 50, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    tvCensusAddressDetail.setText(configuration);
                                    tvCensusAddressDetail.setTextColor(ContextCompat.getColor(StuInfoDataCollectionActivity.this, R.color.color_333333));
                                    accountAddress = configuration;
                                }
                            });
                        }
                    }
                } else {
                    Log.d("111", "");
                }
            }
        });

        // Same flow for the current family address, stored in familyAddress, which submit also
        // requires.
        llFamilyAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        if (tvFamilyAddressDetail.getText().equals("请输入详细地址")) {
                            CustomDialog.getInputDialog(StuInfoDataCollectionActivity.this, "详细地址", "请输入现在家庭详细住址", "", 50, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    tvFamilyAddressDetail.setText(configuration);
                                    tvFamilyAddressDetail.setTextColor(ContextCompat.getColor(StuInfoDataCollectionActivity.this, R.color.color_333333));
                                    familyAddress = configuration;
                                }
                            });
                        } else {
                            CustomDialog.getInputDialog(StuInfoDataCollectionActivity.this, "详细地址", "请输入现在家庭详细住址", tvFamilyAddressDetail.getText().toString(), 50, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    tvFamilyAddressDetail.setText(configuration);
                                    tvFamilyAddressDetail.setTextColor(ContextCompat.getColor(StuInfoDataCollectionActivity.this, R.color.color_333333));
                                    familyAddress = configuration;
                                }
                            });
                        }
                    }
                } else {
                    Log.d("111", "");
                }
            }
        });

        // Same flow for the guardian note. Submit needs this note only when fewer than two
        // guardians are listed, which is also when initGuardianData and the add/delete paths make
        // this row visible.
        llGuardianDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {

                        if (tvGuardianDesc.getText().equals("请输入监护人情况说明")) {
                            CustomDialog.getInputDialog(StuInfoDataCollectionActivity.this, "情况说明", "请输入监护人情况说明", "", 50, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    tvGuardianDesc.setText(configuration);
                                    tvGuardianDesc.setTextColor(ContextCompat.getColor(StuInfoDataCollectionActivity.this, R.color.color_333333));
                                    guardianDesc = configuration;
                                }
                            });
                        } else {
                            CustomDialog.getInputDialog(StuInfoDataCollectionActivity.this, "情况说明", "请输入监护人情况说明", tvGuardianDesc.getText().toString(), 50, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    tvGuardianDesc.setText(configuration);
                                    tvGuardianDesc.setTextColor(ContextCompat.getColor(StuInfoDataCollectionActivity.this, R.color.color_333333));
                                    guardianDesc = configuration;
                                }
                            });
                        }
                    }
                } else {
                    Log.d("111", "");
                }
            }
        });
        // Checks run in a fixed order, and the first one that fails shows its toast and stops. The
        // order is identity number, name, phone, household type, school address, school, class,
        // registration address, hospital, only-child status, ethnicity, both detailed addresses,
        // and finally head teacher. Name, phone, school and class are copied into their fields as
        // each check passes.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (EmptyUtils.isEmpty(identityNo)) {
                    ToastUtils.showToastInUIThread("请输入身份证号码");
                } else if (EmptyUtils.isEmpty(edName.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入姓名");
                } else {
                    name = edName.getText().toString();
                    if (EmptyUtils.isEmpty(edPhoneNumber.getText().toString())) {
                        ToastUtils.showToastInUIThread("请输入手机号码");
                    } else {
                        phone = edPhoneNumber.getText().toString();
                        if (EmptyUtils.isEmpty(accountType)) {
                            ToastUtils.showToastInUIThread("请选择户口性质");
                        } else if (EmptyUtils.isEmpty(grapCountyName)) {
                            ToastUtils.showToastInUIThread("请选择毕业学校地址");
                        } else if (EmptyUtils.isEmpty(edGradSchool.getText().toString())) {
                            ToastUtils.showToastInUIThread("请输入毕业学校");
                        } else {
                            grapSchool = edGradSchool.getText().toString();
                            if (EmptyUtils.isEmpty(edGradClass.getText().toString())) {
                                ToastUtils.showToastInUIThread("请输入毕业班级");
                            } else {
                                grapClass = edGradClass.getText().toString();
                                if (EmptyUtils.isEmpty(accountCountyName)) {
                                    ToastUtils.showToastInUIThread("请选择户籍所在地址");
                                } else if (EmptyUtils.isEmpty(firstHospitalName)) {
                                    ToastUtils.showToastInUIThread("请选择首诊医院");
                                } else if (EmptyUtils.isEmpty(onlyChild)) {
                                    ToastUtils.showToastInUIThread("请选择独生子女情况");
                                } else if (EmptyUtils.isEmpty(nationality)) {
                                    ToastUtils.showToastInUIThread("请选择民族");
                                } else if (EmptyUtils.isEmpty(accountAddress)) {
                                    ToastUtils.showToastInUIThread("请输入户口本详细地址");
                                } else if (EmptyUtils.isEmpty(familyAddress)) {
                                    ToastUtils.showToastInUIThread("请输入现家庭详细住址");
                                } else {
                                    if (!EmptyUtils.isEmpty(edGradTeacher.getText().toString())) {
                                        grapHeadTeacher = edGradTeacher.getText().toString();
                                        // Guardians are serialised to JSON and parsed back into
                                        // beans, so the phone check below sees exactly what the
                                        // upload will send. The first guardian without a phone
                                        // stops the submission with a toast naming them.
                                        guardian = getGuardianJson();
                                        List<Guardianbean> guardianBeans = new ArrayList<>();
                                        guardianBeans = GsonUtils.convertList(guardian, Guardianbean.class);
                                        for (int i = 0; i < guardianBeans.size(); i++) {
                                            if (EmptyUtils.isEmpty(guardianBeans.get(i).getPhone())) {
                                                ToastUtils.showToastInUIThread("请将" + guardianBeans.get(i).getName() + "的手机号码完善");
                                                return;
                                            }
                                        }
                                        // With fewer than two guardians a note is required. For
                                        // example, one guardian with a phone and an empty note
                                        // shows the reminder dialog and uploads nothing, while the
                                        // same guardian with a note goes on to uploadStuData.
                                        if (guardianBeans.size() < 2 && EmptyUtils.isEmpty(guardianDesc)) {
                                            CustomDialog.showRadioDialog(context, "监护人最少填写两位，如有特殊情况，请填写监护人情况说明", 3, null);
                                        } else {
                                            uploadStuData();
                                        }
                                    } else {
                                        ToastUtils.showToastInUIThread("请输入班主任姓名");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true, after showing the prompt, when no identity number is known, and false
     * otherwise.
     */
    private boolean idCardIsEmpty() {
        if (EmptyUtils.isEmpty(identityNo)) {
            ToastUtils.showToastInUIThread("请输入身份证号码");
            return true;
        }
        return false;
    }

    /**
     * @param isEnable true 可以进行编辑操作
     */
    private void setEditTextEnable(Boolean isEnable) {
        // Besides locking or unlocking widgets, this sets stuDataIsCreate, which the row handlers
        // and cacheStuData check. It is therefore the single switch between read-only and editable
        // modes.
        edName.setFocusable(isEnable);
        if (isEnable) {
            stuDataIsCreate = true;
        } else {
            stuDataIsCreate = false;
        }
        edPhoneNumber.setFocusable(isEnable);
        // On Android, setFocusable(false) also clears focusable-in-touch-mode, and
        // setFocusable(true) does not restore it, so the phone field turns it back on explicitly
        // when editing is re-enabled.
        if (isEnable) {
            edPhoneNumber.setFocusableInTouchMode(true);
        }
        //性别
        for (int i = 0; i < radioGroupSex.getChildCount(); i++) {
            // Disabling each child button, rather than the group, is what keeps the user from
            // changing the radio choice.
            radioGroupSex.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupStay.getChildCount(); i++) {
            radioGroupStay.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioDocCard.getChildCount(); i++) {
            radioDocCard.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupContiguous.getChildCount(); i++) {
            radioGroupContiguous.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupSpacial.getChildCount(); i++) {
            radioGroupSpacial.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupSecurity.getChildCount(); i++) {
            radioGroupSecurity.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupDisability.getChildCount(); i++) {
            radioGroupDisability.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupStuSource.getChildCount(); i++) {
            radioGroupStuSource.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupProvince.getChildCount(); i++) {
            radioGroupProvince.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < radioGroupIsMember.getChildCount(); i++) {
            radioGroupIsMember.getChildAt(i).setEnabled(isEnable);
        }
        edGradSchool.setFocusable(isEnable);
        edGradClass.setFocusable(isEnable);
        edGradTeacher.setFocusable(isEnable);
    }

    /**
     * Called before each dialog, picker or radio change so that the four main text fields lose
     * focus and cursor and the soft keyboard closes.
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
     * 获取学员数据
     *
     * @param identityNo 身份证号码
     */
    private void getStuInfo(String identityNo) {
        // Shows the loading state until onFinished. An empty reply means no registration exists:
        // the user gets a dialog whose confirm closes the screen, plus the empty state. Otherwise
        // the form is made visible and editable, the reply is parsed and possibly swapped for the
        // local draft, and initStuInfo fills the widgets.
        msvTemp.showLoading();
        RequestClient.getStuInfo(identityNo, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                if (EmptyUtils.isEmpty(s)) {
                    CustomDialog.showRadioDialog(context, "您还未提交报名信息，请先报名后在完善个人信息", 3, new CustomDialog.DialogClickListener() {
                        @Override
                        public void confirm() {
                            finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    msvTemp.setEmptyText("您还未提交报名信息");
                    msvTemp.showEmpty("您还未提交报名信息");
                } else {
                    scrollView.setVisibility(View.VISIBLE);
                    stuDataIsCreate = true;
                    StuInfo stuInfo = GsonUtils.convertObject(s, StuInfo.class);
                    //状态为 0 或 3 且本地缓存的更新时间与服务端一致时，使用本地缓存，否则清除缓存
                    updateDate = stuInfo.getUpdateDate();
                    // Example: the server returns state "3" with timestamp T. A draft saved with T
                    // replaces the server record, while a draft with any other timestamp is
                    // deleted. With state "1" or "2" the draft is always deleted. When the server
                    // timestamp is empty, nothing is compared and the stored draft is left
                    // untouched.
                    if (!EmptyUtils.isEmpty(stuInfo.getUpdateDate())) {
                        if (stuInfo.getState().equals("0") || stuInfo.getState().equals("3")) {
                            if (!EmptyUtils.isEmpty(AppConfUtils.getStuInfoMore()) && stuInfo.getUpdateDate().equals(AppConfUtils.getStuInfoMore().getUpdateDate())) {
                                stuInfo = AppConfUtils.getStuInfoMore();
                            } else {
                                AppConfUtils.putStuInfoMore(null);
                            }
                        } else {
                            AppConfUtils.putStuInfoMore(null);
                        }
                    }
                    initStuInfo(stuInfo);
                }
            }

            // Hides the loading view only if it is still loading, so the empty state set by
            // onSuccess is not replaced.
            @Override
            public void onFinished() {
                super.onFinished();
                if (msvTemp.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    msvTemp.showNone();
                }
            }


        });
    }

    /**
     * The single & evaluates all four checks but gives the same result as &&; the first message is
     * chosen only when all four photo URLs are present.
     */
    private void showHintDialog() {
        if (!EmptyUtils.isEmpty(pidNegative) & !EmptyUtils.isEmpty(pidPositive) & !EmptyUtils.isEmpty(accountHead) & !EmptyUtils.isEmpty(accountMe)) {
            CustomDialog.showRadioDialog(context, "您的信息后台已经存在，您仅可更改身份证正反面、户口本首页及户口本本人页", 3, null);
        } else {
            CustomDialog.showRadioDialog(context, "亲爱的同学，你所填报的信息不完整（身份证，户口本照片空缺），将影响你报到后审核免学费资格，请尽快补充完整！", 3, null);
        }
    }


    /**
     * Fills the form from a record. State "0" shows the pending-completion label and unlocks. "1"
     * (pending review) and "2" (approved) both lock the form and hide the buttons. Any other
     * non-empty code, such as "3", unlocks with the to-be-revised label, and an empty state leaves
     * label and editability unchanged. Each text value then either fills its widget in dark text
     * or resets to a grey placeholder with an empty backing field.
     */
    private void initStuInfo(StuInfo stuInfo) {
        if (!EmptyUtils.isEmpty(stuInfo.getState())) {
            this.state = stuInfo.getState();
            if (stuInfo.getState().equals("0")) {
                tvState.setTextColor(Color.parseColor("#adadad"));
                tvState.setText("待完善");
                setEditTextEnable(true);
                llBtn.setVisibility(View.VISIBLE);
            } else if (stuInfo.getState().equals("1")) {
                setEditTextEnable(false);
                llBtn.setVisibility(View.GONE);
                tvState.setTextColor(Color.parseColor("#ff2a2a"));
                tvState.setText("待审核");
            } else if (stuInfo.getState().equals("2")) {
                setEditTextEnable(false);
                llBtn.setVisibility(View.GONE);
                tvState.setTextColor(Color.parseColor("#60da9e"));
                tvState.setText("审核通过");
            } else {
                setEditTextEnable(true);
                llBtn.setVisibility(View.VISIBLE);
                tvState.setTextColor(Color.parseColor("#47c8dc"));
                tvState.setText("待修改");
            }
        }
        id = stuInfo.getId();
        if (!EmptyUtils.isEmpty(stuInfo.getIdentityNo())) {
            // An 18- or 15-digit number shows as its first six characters, eight asterisks, then
            // its last four.
            edIdCard.setText(stuInfo.getIdentityNo().substring(0, 6) + "********" + stuInfo.getIdentityNo().substring(stuInfo.getIdentityNo().length() - 4));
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
        // Radio groups are set only when the record has a value; an empty value keeps the current
        // selection and the field's current code.
        if (!EmptyUtils.isEmpty(stuInfo.getSex())) {
            sex = stuInfo.getSex();
            if (stuInfo.getSex().equals("1")) {
                rbMan.setChecked(true);
            } else {
                rbWomen.setChecked(true);
            }
        }

        // Codes other than "0" and "1" all show the city label.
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

        // Codes other than "1" and "2" show the "other" label, which matches the "3" that the
        // dialog below stores.
        if (!EmptyUtils.isEmpty(stuInfo.getOnlyChild())) {
            this.onlyChild = stuInfo.getOnlyChild();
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

        // The only-child and nationality rows get their listeners here rather than in setListener,
        // so they respond only after a record or the debug sample has been loaded.
        llOnlyChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    // Positions 0, 1 and 2 map to codes "1", "2" and "3", one higher than the
                    // position, unlike the zero-based codes of the household-type dialog.
                    CustomDialog.showListDialog(StuInfoDataCollectionActivity.this, "", new String[]{"独生子女", "两女一户", "其他"}, new CustomDialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String result, int which) {
                            switch (which) {
                                case 0:
                                    onlyChild = "1";
                                    break;
                                case 1:
                                    onlyChild = "2";
                                    break;
                                case 2:
                                    onlyChild = "3";
                                    break;
                            }
                            TextViewUtils.setText(tvOnlyChild, result);
                            tvOnlyChild.setTextColor(ContextCompat.getColor(StuInfoDataCollectionActivity.this, R.color.color_333333));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    Log.d("111", "");
                }
            }
        });

        // The chosen nationality comes back through onActivityResult under request code 103 with
        // result code 101.
        llNationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    NationalityListActivity.launch(StuInfoDataCollectionActivity.this);
                } else {
                    Log.d("111", "");
                }

            }
        });


        if (!EmptyUtils.isEmpty(stuInfo.getGrapSchool())) {
            edGradSchool.setText(stuInfo.getGrapSchool());
            grapSchool = stuInfo.getGrapSchool();
        } else {
            edGradSchool.setText("");
            grapSchool = "";
        }
        // Names and ids are restored together, so the picker reopens on this region and the upload
        // sends ids that match the names shown.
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

        // A record without guardians clears the JSON, the rows and the list; otherwise
        // initGuardianData rebuilds all three.
        if (!EmptyUtils.isEmpty(stuInfo.getStuinfoGuardian())) {
            initGuardianData(stuInfo.getStuinfoGuardian());
        } else {
            guardian = "";
            rlGuradianAddView.removeAllViews();
            guardianInfos.clear();
        }

        if (!EmptyUtils.isEmpty(stuInfo.getGuardianDesc())) {
            tvGuardianDesc.setText(stuInfo.getGuardianDesc());
            setDataTextColor(tvGuardianDesc);
            guardianDesc = stuInfo.getGuardianDesc();
        } else {
            tvGuardianDesc.setText("请输入监护人情况说明");
            setDataTextGreyColor(tvGuardianDesc);
            guardianDesc = "";
        }

        // Hospital id and name travel together, and an empty name clears both, which submit then
        // reports as a missing hospital.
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
        if (!EmptyUtils.isEmpty(stuInfo.getNationality())) {
            tvNationality.setText(stuInfo.getNationality());
            setDataTextColor(tvNationality);
            nationality = stuInfo.getNationality();
        } else {
            nationality = "";
            tvNationality.setText("请选择民族");
            setDataTextGreyColor(tvNationality);
        }

        if (!EmptyUtils.isEmpty(stuInfo.getGrapHeadTeacher())) {
            edGradTeacher.setText(stuInfo.getGrapHeadTeacher());
            grapHeadTeacher = stuInfo.getGrapHeadTeacher();
        } else {
            edGradTeacher.setText("");
            grapHeadTeacher = stuInfo.getGrapHeadTeacher();
        }
    }

    /**
     * 初始化监护人数据
     */
    private void initGuardianData(List<StuInfo.StuinfoGuardianBean> stuinfoGuardian) {
        // The note row is hidden once two or more guardians exist, matching the submit rule that
        // asks for the note only below two. Rows, list and JSON are all reset before the loop, so
        // calling this again never duplicates guardians.
        if (stuinfoGuardian.size() > 1) {
            llGuardianDesc.setVisibility(View.GONE);
        } else {
            llGuardianDesc.setVisibility(View.VISIBLE);
        }
        rlGuradianAddView.removeAllViews();
        guardian = "";
        guardianInfos.clear();
        // Each row is inflated against the container's parent only to get layout parameters;
        // passing false keeps it unattached until the addView at the end of the loop.
        for (int i = 0; i < stuinfoGuardian.size(); i++) {
            // 获取添加布局资源
            View guardianItemView = LayoutInflater.from(this).inflate(R.layout.item_guardian_view, (ViewGroup) rlGuradianAddView.getParent(), false);
            TextView tvGuardianName = guardianItemView.findViewById(R.id.tv_guardian_name);
            tvGuardianName.setText(stuinfoGuardian.get(i).getName());
            TextView tvGuardianId = guardianItemView.findViewById(R.id.tv_guardian_id);
            tvGuardianId.setText(stuinfoGuardian.get(i).getPid());
            TextView tvGuardianRelation = guardianItemView.findViewById(R.id.tv_guardian_relation);
            tvGuardianRelation.setText(stuinfoGuardian.get(i).getRelationship());
            TextView tvGuardianPhone = guardianItemView.findViewById(R.id.tv_guardian_phone);
            tvGuardianPhone.setText(stuinfoGuardian.get(i).getPhone());
            GuardianInfo guardianInfo = new GuardianInfo();
            guardianInfo.setName(stuinfoGuardian.get(i).getName());
            guardianInfo.setPid(stuinfoGuardian.get(i).getPid());
            guardianInfo.setRelationship(stuinfoGuardian.get(i).getRelationship());
            guardianInfo.setPhone(stuinfoGuardian.get(i).getPhone());
            // Index i equals the entry's position in both guardianInfos and the row container.
            guardianInfo.setIndex(i);
            guardianInfos.add(guardianInfo);
            // The listener keeps this row's view and GuardianInfo. Edit sends the entry's current
            // index to the guardian screen with request code 100. Delete removes this exact row
            // and entry, then updates the note row and renumbers the rest.
            guardianItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stuDataIsCreate) {
                        CustomDialog.showListDialog(StuInfoDataCollectionActivity.this, "", new String[]{"编辑", "删除"}, new CustomDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String result, int which) {
                                if (result.equals("编辑")) {
                                    AddGuardianActivity.launch(StuInfoDataCollectionActivity.this, 100, guardianInfo.getName(), guardianInfo.getPid(), guardianInfo.getRelationship(), guardianInfo.getPhone(), guardianInfo.getIndex());
                                } else if (result.equals("删除")) {
                                    rlGuradianAddView.removeView(guardianItemView);
                                    guardianInfos.remove(guardianInfo);
                                    if (guardianInfos.size() > 1) {
                                        llGuardianDesc.setVisibility(View.GONE);
                                    } else {
                                        llGuardianDesc.setVisibility(View.VISIBLE);
                                    }
                                    // Example: with guardians at indexes 0 and 1, deleting the
                                    // first leaves one entry renumbered to 0, again the position
                                    // of its row, so a later edit result updates the right entry
                                    // and row.
                                    updateGuardianInfoIndex();
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        Log.d("111", "");
                    }
                }
            });
            rlGuradianAddView.addView(guardianItemView);

        }
        // Refreshes the JSON from the rebuilt list; submit rebuilds it once more before uploading.
        guardian = getGuardianJson();
    }


    /**
     * 提交学员信息
     */
    private void uploadStuData() {
        // Taps in quick succession are dropped by FastClick. All backing fields go to saveStuInfo
        // by position, so their order here must match its parameter list.
        if (FastClick.isFastClick()) return;
        msvTemp.showLoading();
        RequestClient.saveStuInfo(id, identityNo, name, phone, accountType, isStay, volunteerOrder, grapRovinceId, grapCityId, grapCountyId, grapRovinceName, grapCityName, grapCountyName, grapSchool, grapClass, isMember, accountRovinceId, accountCityId, accountCountyId, accountRovinceName, accountCityName, accountCountyName, accountAddress, pidPositive, pidNegative, accountMe, accountHead, referrer, sex, areaId, guardian, isContiguous, isDocCard, firstHospitalId, firstHospitalName, isSecurity, isSpecial, isDisability, onlyChild, isProvince, familyAddress, nationality, studentSource, guardianDesc, grapHeadTeacher, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                // The draft is deleted and stuDataIsCreate cleared before finish(), so the onStop
                // that follows does not write the draft again.
                AppConfUtils.putStuInfoMore(null);
                stuDataIsCreate = false;
                ToastUtils.showToastInUIThread("你的资料已提交成功");
                finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                msvTemp.showNone();
            }
        });
    }


    /**
     * Offers the interview mode after submission: confirm opens the offline screen, cancel opens
     * the online one, and either choice closes this screen. Only the dialog text depends on
     * whether all four photo URLs are present.
     */
    private void showInterViewDialog() {
        if (!EmptyUtils.isEmpty(pidNegative) & !EmptyUtils.isEmpty(pidPositive) & !EmptyUtils.isEmpty(accountHead) & !EmptyUtils.isEmpty(accountMe)) {
            CustomDialog.showSelectDialogCancelOutsiade(context, "", "您的资料已经提交成功，请您选择面试方式", "线下面试", "线上面试", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                @Override
                public void confirm() {
                    InterViewOffLineActivity.launch(StuInfoDataCollectionActivity.this, identityNo, name,1);
                    finish();
                }

                @Override
                public void cancel() {
                    InterViewOnLineActivity.launch(StuInfoDataCollectionActivity.this, identityNo, name,1);
                    finish();
                }
            });
        } else {
            CustomDialog.showSelectDialogCancelOutsiade(context, "您的资料已经提交成功，请您选择报面试方式", "亲爱的同学，你所填报的信息不完整（身份证，户口本照片空缺），将影响你报到后审核免学费资格，请尽快补充完整！", "线下面试", "线上面试", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                @Override
                public void confirm() {
                    InterViewOffLineActivity.launch(StuInfoDataCollectionActivity.this, identityNo, name,1);
                    finish();
                }

                @Override
                public void cancel() {
                    InterViewOnLineActivity.launch(StuInfoDataCollectionActivity.this, identityNo, name,1);
                    finish();
                }
            });
        }
    }

    /**
     * Copies guardianInfos into fresh beans, which are also stored in guardianBeans, and
     * serialises them with GsonUtils. With no guardians it returns an empty string instead of an
     * empty JSON array.
     */
    private String getGuardianJson() {
        guardianBeans = new ArrayList<>();
        for (int i = 0; i < guardianInfos.size(); i++) {
            Guardianbean guardianbean = new Guardianbean();
            guardianbean.setName(guardianInfos.get(i).getName());
            guardianbean.setPid(guardianInfos.get(i).getPid());
            guardianbean.setRelationship(guardianInfos.get(i).getRelationship());
            guardianbean.setPhone(guardianInfos.get(i).getPhone());
            guardianBeans.add(guardianbean);
        }
        String guardianJson = "";
        if (guardianBeans.size() > 0) {
            guardianJson = GsonUtils.createJsonString(guardianBeans);
        }
        return guardianJson;
    }

    /**
     * Starts a gallery pick whose result returns under PICK_PHOTO.
     */
    private void openMedia() {
        Intent intent_pick = IntentUtils.getPickIntentWithGallery();
        startActivityForResult(intent_pick, PICK_PHOTO);
    }


    /**
     * Builds a file URI at the photo save path, keeps it in takePhotoUri and hands it to the
     * capture intent, whose result returns under TAKE_PHOTO.
     */
    private void openCapture() {
        final String savePath = FileUtils.getPhotoSavePath();
        takePhotoUri = Uri.fromFile(new File(savePath));
        Intent capture = IntentUtils.getCaptureIntent(takePhotoUri);
        startActivityForResult(capture, TAKE_PHOTO);
    }

    /**
     * 设置已有文本颜色
     *
     * @param tv 文本控件
     */
    private void setDataTextColor(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }

    /**
     * 设置占位符颜色
     *
     * @param tv 文本控件
     */
    private void setDataTextGreyColor(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_adadad));
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Starts this screen with the school id extra that getIntentData reads back.
     */
    public static void launch(Activity activity, String schoolId) {
        Router.newIntent(activity)
                .to(StuInfoDataCollectionActivity.class)
                .data(new Bundle())
                .putString("schoolId", schoolId)
                .launch();
    }

    /**
     * Views are bound only after the base onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Passes ImagePagerActivity a one-element list holding the URI's string form, plus a title.
     */
    private void openImage(Uri imageUrl, String title) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        ArrayList<String> imageList = new ArrayList<String>();
        imageList.add(imageUrl + "");
        intent.putStringArrayListExtra("image_list", imageList);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Dispatches by request and result code: 103/101 is a nationality, 102/101 a hospital, and 100
     * with result 1 a new guardian or with result 2 an edited one. The photo branch is reached
     * only for other request codes and only when the result code is not 0, which is
     * RESULT_CANCELED.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == 101) {
            nationality = data.getStringExtra("nationality");
            tvNationality.setText(nationality);
            tvNationality.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
        if (requestCode == 102 && resultCode == 101) {
            firstHospitalName = data.getStringExtra("name");
            firstHospitalId = data.getStringExtra("id");
            tvHospital.setText(firstHospitalName);
            tvHospital.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
        if (requestCode == 100) {
            if (resultCode == 1) {
                GuardianInfo guardianInfo = new GuardianInfo();
                guardianInfo.setName(data.getStringExtra("name"));
                guardianInfo.setPid(data.getStringExtra("idCard"));
                guardianInfo.setRelationship(data.getStringExtra("relation"));
                guardianInfo.setPhone(data.getStringExtra("phone"));
                // The index is the list size before adding, so it equals the new entry's position.
                // For example, with one guardian at index 0 the new one gets 1, and its row
                // becomes the container's second child.
                guardianInfo.setIndex(guardianInfos.size());
                guardianInfos.add(guardianInfo);
                if (guardianInfos.size() > 1) {
                    llGuardianDesc.setVisibility(View.GONE);
                } else {
                    llGuardianDesc.setVisibility(View.VISIBLE);
                }
                // 获取添加布局资源
                View guardianItemView = LayoutInflater.from(this).inflate(R.layout.item_guardian_view, (ViewGroup) rlGuradianAddView.getParent(), false);
                // As in initGuardianData, the row was inflated against the container's parent for
                // layout parameters and stays unattached until addView; its edit/delete menu below
                // is bound to this entry.
                TextView tvGuardianName = guardianItemView.findViewById(R.id.tv_guardian_name);
                tvGuardianName.setText(guardianInfo.getName());
                TextView tvGuardianId = guardianItemView.findViewById(R.id.tv_guardian_id);
                tvGuardianId.setText(guardianInfo.getPid());
                TextView tvGuardianRelation = guardianItemView.findViewById(R.id.tv_guardian_relation);
                tvGuardianRelation.setText(guardianInfo.getRelationship());
                TextView tvGuardianPhone = guardianItemView.findViewById(R.id.tv_guardian_phone);
                tvGuardianPhone.setText(guardianInfo.getPhone());
                guardianItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.showListDialog(StuInfoDataCollectionActivity.this, "", new String[]{"编辑", "删除"}, new CustomDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String result, int which) {
                                if (result.equals("编辑")) {
                                    AddGuardianActivity.launch(StuInfoDataCollectionActivity.this, 100, guardianInfo.getName(), guardianInfo.getPid(), guardianInfo.getRelationship(), guardianInfo.getPhone(), guardianInfo.getIndex());
                                } else if (result.equals("删除")) {
                                    rlGuradianAddView.removeView(guardianItemView);
                                    guardianInfos.remove(guardianInfo);
                                    if (guardianInfos.size() > 1) {
                                        llGuardianDesc.setVisibility(View.GONE);
                                    } else {
                                        llGuardianDesc.setVisibility(View.VISIBLE);
                                    }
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
            } else if (resultCode == 2) {//编辑成功
                // The index extra, defaulting to 0, selects both the list entry and the container
                // child. This works only because updateGuardianInfoIndex keeps indexes equal to
                // positions.
                guardianInfos.get(data.getIntExtra("index", 0)).setName(data.getStringExtra("name"));
                guardianInfos.get(data.getIntExtra("index", 0)).setPid(data.getStringExtra("idCard"));
                guardianInfos.get(data.getIntExtra("index", 0)).setRelationship(data.getStringExtra("relation"));
                guardianInfos.get(data.getIntExtra("index", 0)).setPhone(data.getStringExtra("phone"));
                View childview = rlGuradianAddView.getChildAt(data.getIntExtra("index", 0));
                TextView tvGuardianName = childview.findViewById(R.id.tv_guardian_name);
                tvGuardianName.setText(data.getStringExtra("name"));
                TextView tvGuardianId = childview.findViewById(R.id.tv_guardian_id);
                tvGuardianId.setText(data.getStringExtra("idCard"));
                TextView tvGuardianRelation = childview.findViewById(R.id.tv_guardian_relation);
                tvGuardianRelation.setText(data.getStringExtra("relation"));
                TextView tvGuardianPhone = childview.findViewById(R.id.tv_guardian_phone);
                tvGuardianPhone.setText(data.getStringExtra("phone"));
            }
        } else if (resultCode != 0) {
            switch (requestCode) {
                case PICK_PHOTO:

                    break;
                case TAKE_PHOTO:

                    break;
            }
        }
    }

    /**
     * Renumbers every remaining guardian to its position after a delete, so edit results land on
     * the right entry and row.
     */
    private void updateGuardianInfoIndex() {
        for (int i = 0; i < guardianInfos.size(); i++) {
            guardianInfos.get(i).setIndex(i);
        }
    }
}
