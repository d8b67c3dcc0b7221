/*
 * Drives a student enrollment form: it loads the student's record, lets the user fill in or edit
 * personal, school, household-register, specialty and guardian details, uploads document photos,
 * checks the input and sends it with RequestClient.saveStuInfo. At start, initData either restores
 * a locally cached StuInfo or asks the server through getStuInfo, and both paths go through
 * initStuInfo. That method copies each value into a widget and into a matching String field; the
 * listeners in setListener keep those String fields current, and uploadStuData sends exactly them.
 * The stuDataIsCreate flag decides whether fields may still be edited, and almost every action
 * first needs identityNo to be set. onStop writes the form back to the cache while the record is
 * still new, and a successful save clears that cache and then opens an interview-mode dialog or
 * closes the screen.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import com.garritro.zszjc.bean.GuardianInfo;
import com.garritro.zszjc.bean.Guardianbean;
import com.garritro.zszjc.bean.StuInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.TextViewUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.utils.photo.IntentUtils;
import com.garritro.zszjc.utils.photo.TUriParse;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.UploadCertView;
import com.garritro.zszjc.view.picker1.entity.City;
import com.garritro.zszjc.view.picker1.entity.County;
import com.garritro.zszjc.view.picker1.entity.Province;
import com.garritro.zszjc.view.picker1.picker.AddressPickTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends PermissionAbstractActivity and overrides its hooks getLayoutId, getIntentData, initData
 * and setListener. hasSDPermission, hasCapturePermission and typeUpload also come from that base
 * class, and they gate every photo slot below.
 */
public class DataCollectionilActivity extends PermissionAbstractActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone_number)
    EditText edPhoneNumber;
    @BindView(R.id.radio_group_sex)
    RadioGroup radioGroupSex;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.ll_account_type)
    LinearLayout llAccountType;
    @BindView(R.id.tv_account_type)
    TextView tvAccountType;
    @BindView(R.id.radio_group_stay)
    RadioGroup radioGroupStay;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.ll_volunteer)
    LinearLayout llVolunteer;
    @BindView(R.id.tv_volunteer)
    TextView tvVolunteer;
    /**
     * Shows the chosen specialty; its text is also what cacheStuData stores as the area full name,
     * so a restored cache shows the label exactly as it was displayed.
     */
    @BindView(R.id.tv_specialty)
    TextView tvSpecialty;
    @BindView(R.id.radio_group_is_member)
    RadioGroup radioGroupIsMember;
    @BindView(R.id.rb_is_member_yes)
    RadioButton rbIsMemberYes;
    @BindView(R.id.rb_is_member_no)
    RadioButton rbIsMemberNo;
    @BindView(R.id.ed_grad_school)
    EditText edGradSchool;
    @BindView(R.id.ll_school_address)
    LinearLayout llSchoolAddress;
    @BindView(R.id.tv_school_address)
    TextView tvSchoolAddress;
    @BindView(R.id.ed_grad_class)
    EditText edGradClass;
    @BindView(R.id.ll_census_address)
    LinearLayout llCensusAddress;
    @BindView(R.id.tv_census_address)
    TextView tvCensusAddress;
    @BindView(R.id.ll_census_address_detail)
    LinearLayout llCensusAddressDetail;
    @BindView(R.id.tv_census_address_detail)
    TextView tvCensusAddressDetail;
    @BindView(R.id.ed_referrer_name)
    EditText edReferrerName;
    /**
     * A plain ImageView, not a CheckBox: its ticked or unticked look comes from swapping its
     * background in the llCheckbox listener, and the actual state lives in isAgreeProtocol.
     */
    @BindView(R.id.checkbox)
    ImageView checkbox;
    /**
     * Each of the five upload views owns one document slot. The click handlers pick a slot by
     * setting mPhotoType (1 ID front, 2 ID back, 3 register first page, 4 register own page, 5
     * graduation certificate), and each view reports the uploaded URL back through its
     * UploadListener.
     */
    @BindView(R.id.upload_id_card_face_photo)
    UploadCertView uploadIdCardFacePhoto;
    @BindView(R.id.upload_id_card_back_photo)
    UploadCertView uploadIdCardBackPhoto;
    @BindView(R.id.upload_regist_photo)
    UploadCertView uploadRegistPhoto;

    @BindView(R.id.upload_regist_my_photo)
    UploadCertView uploadRegistMyPhoto;
    @BindView(R.id.upload_gradute_photo)
    UploadCertView uploadGradutePhoto;

    /**
     * Status overlay switched to loading during getStuInfo and uploadStuData and hidden again in
     * each request's onFinished.
     */
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;

    @BindView(R.id.ll_include)
    LinearLayout llIncloud;

    /**
     * Tapping one of these sample panels opens a bundled example image of the matching document in
     * ImagePagerActivity.
     */
    @BindView(R.id.rlyt_id_card_face_sample)
    RelativeLayout rlytIdCardFaceSample;
    @BindView(R.id.rlyt_id_card_back_sample)
    RelativeLayout rlytIdCardBackSample;
    @BindView(R.id.rlyt_regist_home_sample)
    RelativeLayout rlytRegistHomeSample;
    @BindView(R.id.rlyt_regist_my_sample)
    RelativeLayout rlytRegistMySample;
    @BindView(R.id.rlyt_gradute_sample)
    RelativeLayout rlytGraduteSample;
    @BindView(R.id.iv_upload_id_card_face_sample_photo)
    ImageView ivUploadIdCardFaceSamplePhoto;
    @BindView(R.id.iv_upload_id_card_back_sample_photo)
    ImageView ivUploadIdCardBackSamplePhoto;
    @BindView(R.id.iv_upload_regist_home_sample_photo)
    ImageView ivUploadRegistHomeSamplePhoto;
    @BindView(R.id.iv_upload_regist_my_sample_photo)
    ImageView ivUploadRegistMySamplePhoto;
    @BindView(R.id.iv_upload_gradute_sample_photo)
    ImageView ivUploadGraduteSamplePhoto;

    @BindView(R.id.ll_add_guardian)
    LinearLayout llAddGuardian;
    @BindView(R.id.tv_add_guardian)
    TextView tvAddGuardian;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Declared as a TextView although named like an input: the ID number is only typed in the
     * dialog opened from llIdCard. The text also serves as a placeholder check there, so the
     * placeholder wording in the layout must match the string compared in that listener.
     */
    @BindView(R.id.ed_id_card)
    TextView edIdCard;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;

    @BindView(R.id.ll_specialty)
    LinearLayout llSpecialty;
    /**
     * Holds one inflated item_guardian_view row per guardian. Its child order must match
     * guardianInfos, because edit results address the row and the list entry by the same index.
     */
    @BindView(R.id.rl_guradian_add_view)
    LinearLayout rlGuradianAddView;
    @BindView(R.id.tv_id_card_photo_tip)
    TextView tvIdCardPhotoTip;

    /**
     * Two pages of one screen: llExplain holds the application notes with the agreement row,
     * llDetail the form itself; initData and the first agreed submit click keep exactly one of
     * them visible.
     */
    @BindView(R.id.ll_explain)
    LinearLayout llExplain;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_checkbox)
    LinearLayout llCheckbox;
    @BindView(R.id.tv_checkbox)
    TextView tvCheckbox;

    /**
     * Slot that the next camera or gallery result belongs to, from 1 to 5; 0 means none has been
     * chosen yet. It is saved in onSaveInstanceState so it survives recreation, and
     * onPermissionsGranted replays the click for this slot.
     */
    private int mPhotoType = 0;
    /**
     * Request codes for startActivityForResult; onActivityResult tells camera and gallery results
     * apart by them.
     */
    private final int TAKE_PHOTO = 1;
    private final int PICK_PHOTO = 2;
    /**
     * Request code for the specialty picker; its answer is only accepted together with result code
     * 101.
     */
    private final int SELECT_PECILTY = 300;
    /**
     * Read from the launching intent in getIntentData and passed on unchanged to
     * SpecialtyOneSectionListActivity.launch.
     */
    private String schoolId;
    /**
     * The String fields from here on mirror the form and are the exact values uploadStuData sends.
     * initStuInfo sets them from a StuInfo and the listeners update them; an empty string means
     * "not chosen" to the submit checks.
     */
    private String identityNo = "";
    private String name = "";
    private String phone = "";
    private String accountType = "";
    /**
     * Choice fields hold short codes rather than labels: isStay and isMember use "1" for yes and
     * "0" for no, and sex uses "1" for male and "2" for female, matching the radio listeners.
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
    private String accountRovinceId = "";
    private String accountCityId = "";
    private String accountCountyId = "";
    private String accountRovinceName = "";
    private String accountCityName = "";
    private String accountCountyName = "";
    private String accountAddress = "";
    /**
     * Server URLs of uploaded document photos, not local paths. They are set by each
     * UploadListener on success or by initStuInfo, and a non-empty value adds the view-large entry
     * to that slot's menu and counts towards the completeness checks in the dialogs.
     */
    private String pidPositive = "";
    private String pidNegative = "";
    private String accountMe = "";
    private String accountHead = "";
    private String graduation = "";
    private String referrer = "";
    private String sex = "2";
    private String areaId = "";
    private String guardian = "";
    /**
     * Copied from the server record. When it is "1", a successful save only shows a toast and
     * closes; any other value leads to the interview-mode dialog.
     */
    private String isReservation = "0";

    /**
     * File URI the camera writes into. openCapture creates it and onActivityResult reads it back.
     * It is saved with the instance state because this activity may be recreated while the camera
     * app is in front.
     */
    private Uri takePhotoUri;
    /**
     * Local file paths of the picked or captured images, resolved from the returned URI and used
     * both for the preview and as the upload source.
     */
    private String mIdCardFacePath = "";
    private String mIdCardBackPath = "";
    private String mRegistHomePath = "";
    private String mRegistMyPath = "";
    private String mGraduationMyPath = "";
    private String mMyPath = "";

    private String mIdCardFaceUrl = "";
    private String mIdCardBackUrl = "";
    private String mRegistHomeCardUrl = "";
    private String mRegistMyCardUrl = "";
    /**
     * Guardians currently on screen, in the same order as the rows of rlGuradianAddView. Each
     * entry's index field is its position in this list and is renumbered after a removal.
     */
    private List<GuardianInfo> guardianInfos;
    /**
     * Object that cacheStuData fills and persists. It is either the restored cache or a fresh
     * StuInfo whose area and guardian list are created up front, so cacheStuData can call
     * getArea() and getStuinfoGuardian() without null checks.
     */
    private StuInfo cacheStuInfo;
    /**
     * Toggled by the agreement row; while the notes are unread, the submit click does nothing
     * until this is true.
     */
    private boolean isAgreeProtocol = false;
    /**
     * Set once the first agreed submit click has switched from the notes to the form, so later
     * clicks go on to validation.
     */
    private boolean isReadProtocol = false;
    /**
     * True while the record is new and editable here; false once the server returned a record or a
     * save succeeded. When false, most field taps only show the admin-only toast, and cacheStuData
     * stops writing.
     */
    private boolean stuDataIsCreate = true;
    /**
     * Rebuilt on every getGuardianJson call as the serialisable copy of guardianInfos.
     */
    private List<Guardianbean> guardianBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the @BindView fields; all view access in this class depends on this call.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_collectionl;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d("jijiji","initData");
        // Created before initStuInfo may fill it through initGuardianData.
        guardianInfos = new ArrayList<>();
        // Starts with the typed fields and radio groups locked. They are unlocked only by a cached
        // record below, by an empty server reply in getStuInfo, or by the debug sample.
        setEditTextEnable(false);

        // If the notes were read on an earlier visit, the form opens directly with the active
        // submit style. Otherwise the notes page shows, and the button keeps the disabled look
        // until the agreement row is ticked.
        if (AppConfUtils.getReadApplyExplain()) {
            llExplain.setVisibility(View.GONE);
            llDetail.setVisibility(View.VISIBLE);
            btnSubmit.setBackground(ContextCompat.getDrawable(DataCollectionilActivity.this, R.drawable.selector_btn_login_deepen));
        } else {
            llExplain.setVisibility(View.VISIBLE);
            llDetail.setVisibility(View.GONE);
            btnSubmit.setBackground(ContextCompat.getDrawable(DataCollectionilActivity.this, R.drawable.shape_btn_enable));

        }
        // A locally cached record wins over the server: it is shown editable and getStuInfo is not
        // called here, so unsent edits from an earlier visit come back as they were.
        if (!EmptyUtils.isEmpty(AppConfUtils.getStuInfo())) {
            StuInfo stuInfo = AppConfUtils.getStuInfo();
            setEditTextEnable(true);
            cacheStuInfo = stuInfo;
            initStuInfo(stuInfo);

        } else {
            // No cache: build an empty holder with a non-null area and guardian list, then ask the
            // server, whose reply decides whether the form stays in create mode.
            cacheStuInfo = new StuInfo();
            List<StuInfo.StuinfoGuardianBean> stuinfoGuardianBeans = new ArrayList<>();
            cacheStuInfo.setStuinfoGuardian(stuinfoGuardianBeans);
            StuInfo.AreaBean areaBean = new StuInfo.AreaBean();
            cacheStuInfo.setArea(areaBean);

            getStuInfo();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the unsent form each time the screen stops, covering both leaving the app and
        // finishing. cacheStuData skips the write for saved or server-owned records.
        cacheStuData();
        Log.d("jijiji","onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("jijiji","onDestroy");

    }

    /**
     * Copies the widgets and mirrored fields into cacheStuInfo and persists it with
     * AppConfUtils.putStuInfo. It writes only while the record is in create mode and an ID number
     * exists, so a form with no ID number is never cached. Name, phone, school, class and referrer
     * are read straight from their EditTexts, because their String fields are only refreshed
     * during submit.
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
            cacheStuInfo.getArea().setId(areaId);
            cacheStuInfo.getArea().setFullName(tvSpecialty.getText().toString());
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
            // The cached guardian list is rebuilt from guardianInfos each time, so guardians
            // deleted on screen do not linger in the cache.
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
            cacheStuInfo.setGraduation(graduation);
            cacheStuInfo.setAccountMe(accountMe);
            cacheStuInfo.setReferrer(edReferrerName.getText().toString());
            AppConfUtils.putStuInfo(cacheStuInfo);
        }

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // An absent extra leaves schoolId null.
        schoolId = getIntent().getStringExtra("schoolId");
    }

    @Override
    public void setListener() {
        super.setListener();
        // In debuggable builds only, the title bar's right button fills the form from a fixed JSON
        // sample record. It also switches back to create mode, so the sample can be edited and
        // cached like user input.
        if (LogUtils.isApkDebugable(this)) {
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToastInUIThread("自动填充");
                    String stu = "{\"id\":\"9fd691041f4c41b2bb40efd058f6c6e0\",\"createDate\":\"2019-05-22 08:58:51\",\"updateDate\":\"2019-05-22 08:58:51\",\"identityNo\":\"110101200001011234\",\"name\":\"张三\",\"sex\":\"2\",\"accountType\":\"1\",\"isStay\":\"1\",\"volunteerOrder\":\"2\",\"grapRovinceId\":\"430000\",\"grapCityId\":\"430200\",\"grapCountyId\":\"430211\",\"grapRovinceName\":\"湖南省\",\"grapCityName\":\"株洲市\",\"grapCountyName\":\"天元区\",\"grapSchool\":\"搬行李\",\"grapClass\":\"班级\",\"isMember\":\"1\",\"accountRovinceId\":\"430000\",\"accountCityId\":\"430200\",\"accountCountyId\":\"430211\",\"accountRovinceName\":\"湖南省\",\"accountCityName\":\"株洲市\",\"accountCountyName\":\"天元区\",\"accountAddress\":\"详细地址\",\"pidPositive\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/6534c037d6654f309d8e4cce70aaf366.jpg\",\"graduation\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/6534c037d6654f309d8e4cce70aaf366.jpg\",\"pidNegative\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/54f524b217b44cd5b7066a3f1c61a05e.jpg\",\"accountHead\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/d91c6a84d0444dec96aa03897d3ca581.jpg\",\"accountMe\":\"http:\\/\\/10.200.1.199:8080\\/upload\\/3\\/20190522\\/10a7480fa9ed4dbf8dde62639fa55659.jpg\",\"referrer\":\"\",\"area\":{\"id\":\"116\",\"parentIds\":\"0,1,7,115,\",\"sort\":30,\"fullName\":\"株洲市幼儿师范学校|高星级饭店运营与管理|技能就业\",\"type\":\"8\",\"parentId\":\"0\"},\"phone\":\"13800000000\",\"isAdmission\":\"2\",\"isPayment\":\"1\",\"isReservation\":\"0\",\"stuinfoGuardian\":[{\"id\":\"ea90867deb814526b627971de910cf4e\",\"stuinfoId\":\"9fd691041f4c41b2bb40efd058f6c6e0\",\"name\":\"人员\",\"pid\":\"110101200001011234\",\"relationship\":\"父亲\"}]}";
                    stuDataIsCreate = true;
                    StuInfo stuInfo = GsonUtils.convertObject(stu, StuInfo.class);
                    initStuInfo(stuInfo);
                    isReservation = stuInfo.getIsReservation();
                }
            });
        }

        // Flips the agreement state and changes the checkbox image and the submit button
        // background together, so the button's look always follows isAgreeProtocol.
        llCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgreeProtocol) {
                    checkbox.setBackground(ContextCompat.getDrawable(DataCollectionilActivity.this, R.drawable.xxcj_ty_gray));
                    isAgreeProtocol = false;
                    btnSubmit.setBackground(ContextCompat.getDrawable(DataCollectionilActivity.this, R.drawable.shape_btn_enable));

                } else {
                    checkbox.setBackground(ContextCompat.getDrawable(DataCollectionilActivity.this, R.drawable.xxcj_ty_green));
                    isAgreeProtocol = true;
                    btnSubmit.setBackground(ContextCompat.getDrawable(DataCollectionilActivity.this, R.drawable.selector_btn_login_deepen));
                }
            }
        });
        // While an EditText is not focusable, a tap lands here instead of opening the keyboard.
        // The toast asks for the ID number first while identityNo is empty, or shows the
        // admin-only message for a server-owned record. Phone, school, class and referrer repeat
        // this pattern.
        edName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });

        edPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });

        edGradSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });

        edGradClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });

        edReferrerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });

        // Each radio listener first clears text focus so the keyboard closes, then maps the
        // checked id to its code; an id not listed leaves the previous code.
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
        rlytIdCardFaceSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sample image is a bundled resource addressed as an android.resource URI, so
                // the viewer receives it in the same string form as an uploaded photo URL.
                openImage(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.mipmap.png2), "身份证内容页");

            }
        });
        rlytIdCardBackSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImage(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.mipmap.png1), "身份证国徽页");
            }
        });
        rlytRegistHomeSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImage(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.mipmap.png5), "户口本首页");

            }
        });
        rlytRegistMySample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImage(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.mipmap.png6), "户口本本人页");

            }
        });
        rlytGraduteSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImage(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.mipmap.graduationcertificate), "毕业证书");

            }
        });

        // Photo slot flow: an ID number must exist, then mPhotoType records the slot before the
        // permission check. If a permission is missing the click ends there, and
        // onPermissionsGranted clicks this slot again using that stored value. The photo slots
        // never check stuDataIsCreate, so photos stay changeable on a server-owned record.
        uploadIdCardFacePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (EmptyUtils.isEmpty(identityNo)) {
                    ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else {
                    mPhotoType = 1;
                    if (hasSDPermission(typeUpload) && hasCapturePermission()) {

                        // Refuses a new pick while this slot's previous upload is still running.
                        if (uploadIdCardFacePhoto.isUploading()) {
                            ToastUtils.showToastInUIThread("图片正在上传...");
                        } else {
                            String[] select;
                            // The menu gains a leading view-large entry only when a server URL
                            // exists. The callback matches on the label text rather than the
                            // position, because positions shift between the two-item and
                            // three-item menus.
                            if (EmptyUtils.isEmpty(pidPositive)) {
                                select = new String[]{"拍照", "相册"};
                            } else {
                                select = new String[]{"查看大图", "拍照", "相册"};
                            }
                            CustomDialog.showListDialog(DataCollectionilActivity.this, "", select, new CustomDialog.DialogItemClickListener() {
                                @Override
                                public void confirm(String result, int which) {
                                    if (result.equals("查看大图")) {
                                        openImage(Uri.parse(pidPositive), "身份证内容面");
                                    } else if (result.equals("拍照")) {
                                        openCapture();
                                    } else if (result.equals("相册")) {
                                        openMedia();
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }
                }
            }
        });
        uploadIdCardFacePhoto.setUploadListener(new UploadCertView.UploadListener() {
            @Override
            public void uploadSuccess(String imgUrl) {
                // The only place a newly uploaded front photo becomes submittable; uploadFail does
                // nothing, so a failed upload leaves the earlier URL in pidPositive.
                pidPositive = imgUrl;
            }

            @Override
            public void uploadFail(String imgPath) {
            }
        });
        // Same flow as the front slot, using slot 2 and pidNegative.
        uploadIdCardBackPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (EmptyUtils.isEmpty(identityNo)) {
                    ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else {
                    mPhotoType = 2;
                    if (hasSDPermission(typeUpload) && hasCapturePermission()) {
                        if (uploadIdCardBackPhoto.isUploading()) {
                            ToastUtils.showToastInUIThread("图片正在上传...");
                        } else {
                            String[] select;
                            if (EmptyUtils.isEmpty(pidNegative)) {
                                select = new String[]{"拍照", "相册"};
                            } else {
                                select = new String[]{"查看大图", "拍照", "相册"};
                            }
                            CustomDialog.showListDialog(DataCollectionilActivity.this, "", select, new CustomDialog.DialogItemClickListener() {
                                @Override
                                public void confirm(String result, int which) {
                                    if (result.equals("查看大图")) {
                                        openImage(Uri.parse(pidNegative), "身份证国徽面");
                                    } else if (result.equals("拍照")) {
                                        openCapture();
                                    } else if (result.equals("相册")) {
                                        openMedia();
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }
                }
            }
        });


        uploadIdCardBackPhoto.setUploadListener(new UploadCertView.UploadListener() {
            @Override
            public void uploadSuccess(String imgUrl) {
                pidNegative = imgUrl;
            }

            @Override
            public void uploadFail(String imgPath) {
            }
        });
        // Same flow for the household register first page, using slot 3 and accountHead.
        uploadRegistPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (EmptyUtils.isEmpty(identityNo)) {
                    ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else {
                    mPhotoType = 3;
                    if (hasSDPermission(typeUpload) && hasCapturePermission()) {
                        if (uploadRegistPhoto.isUploading()) {
                            ToastUtils.showToastInUIThread("图片正在上传...");
                        } else {
                            String[] select;
                            if (EmptyUtils.isEmpty(accountHead)) {
                                select = new String[]{"拍照", "相册"};
                            } else {
                                select = new String[]{"查看大图", "拍照", "相册"};
                            }
                            CustomDialog.showListDialog(DataCollectionilActivity.this, "", select, new CustomDialog.DialogItemClickListener() {

                                @Override
                                public void confirm(String result, int which) {
                                    if (result.equals("查看大图")) {
                                        openImage(Uri.parse(accountHead), "户口本首页");
                                    } else if (result.equals("拍照")) {
                                        openCapture();
                                    } else if (result.equals("相册")) {
                                        openMedia();
                                    }
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                    }
                }
            }
        });
        uploadRegistPhoto.setUploadListener(new UploadCertView.UploadListener() {
            @Override
            public void uploadSuccess(String imgUrl) {
                accountHead = imgUrl;
            }

            @Override
            public void uploadFail(String imgPath) {
            }
        });
        // The graduation certificate uses slot 5 and the graduation field. The slot numbers do not
        // follow screen order, and onActivityResult and onPermissionsGranted rely on these exact
        // numbers.
        uploadGradutePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (EmptyUtils.isEmpty(identityNo)) {
                    ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else {
                    mPhotoType = 5;
                    if (hasSDPermission(typeUpload) && hasCapturePermission()) {
                        if (uploadGradutePhoto.isUploading()) {
                            ToastUtils.showToastInUIThread("图片正在上传...");
                        } else {
                            String[] select;
                            if (EmptyUtils.isEmpty(graduation)) {
                                select = new String[]{"拍照", "相册"};
                            } else {
                                select = new String[]{"查看大图", "拍照", "相册"};
                            }
                            CustomDialog.showListDialog(DataCollectionilActivity.this, "", select, new CustomDialog.DialogItemClickListener() {

                                @Override
                                public void confirm(String result, int which) {
                                    if (result.equals("查看大图")) {
                                        openImage(Uri.parse(graduation), "毕业证");
                                    } else if (result.equals("拍照")) {
                                        openCapture();
                                    } else if (result.equals("相册")) {
                                        openMedia();
                                    }
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                    }
                }
            }
        });
        uploadGradutePhoto.setUploadListener(new UploadCertView.UploadListener() {
            @Override
            public void uploadSuccess(String imgUrl) {
                graduation = imgUrl;
            }

            @Override
            public void uploadFail(String imgPath) {
            }
        });
        // Household register own page, using slot 4 and accountMe.
        uploadRegistMyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (EmptyUtils.isEmpty(identityNo)) {
                    ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else {
                    mPhotoType = 4;
                    if (hasSDPermission(typeUpload) && hasCapturePermission()) {
                        if (uploadRegistMyPhoto.isUploading()) {
                            ToastUtils.showToastInUIThread("图片正在上传...");
                        } else {
                            String[] select;
                            if (EmptyUtils.isEmpty(accountMe)) {
                                select = new String[]{"拍照", "相册"};
                            } else {
                                select = new String[]{"查看大图", "拍照", "相册"};
                            }

                            CustomDialog.showListDialog(DataCollectionilActivity.this, "", select, new CustomDialog.DialogItemClickListener() {

                                @Override
                                public void confirm(String result, int which) {
                                    if (result.equals("查看大图")) {
                                        openImage(Uri.parse(accountMe), "户口本本人页");
                                    } else if (result.equals("拍照")) {
                                        openCapture();
                                    } else if (result.equals("相册")) {
                                        openMedia();
                                    }
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                    }
                }
            }
        });
        uploadRegistMyPhoto.setUploadListener(new UploadCertView.UploadListener() {
            @Override
            public void uploadSuccess(String imgUrl) {
                accountMe = imgUrl;
            }

            @Override
            public void uploadFail(String imgPath) {
            }
        });

        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // While the row still shows its placeholder, the dialog opens empty even for a
        // server-owned record. Otherwise it is pre-filled with the current number and allowed only
        // in create mode. An 18-character limit is passed to the dialog.
        llIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edIdCard.getText().equals("请输入身份证号码")) {
                    CustomDialog.getIdCardInputDialog(DataCollectionilActivity.this, "身份证", "请输入身份证号码", "", 18, new CustomDialog.InputListener() {
                        @Override
                        public void setInputConfiguration(String configuration) {
                            edIdCard.setText(configuration);
                            edIdCard.setTextColor(ContextCompat.getColor(DataCollectionilActivity.this, R.color.color_333333));
                            // identityNo is assigned only in these two callbacks and in
                            // initStuInfo; setting it unlocks every action that checks it.
                            identityNo = configuration;
                        }
                    });
                } else if (stuDataIsCreate) {
                    // Editing an existing number starts from the displayed text, so the dialog
                    // shows what is on screen rather than a stored copy.
                    CustomDialog.getIdCardInputDialog(DataCollectionilActivity.this, "身份证", "请输入身份证号码", edIdCard.getText().toString(), 18, new CustomDialog.InputListener() {
                        @Override
                        public void setInputConfiguration(String configuration) {
                            edIdCard.setText(configuration);
                            edIdCard.setTextColor(ContextCompat.getColor(DataCollectionilActivity.this, R.color.color_333333));
                            identityNo = configuration;
                        }
                    });
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });

        // These touch listeners only make the cursor visible on the first touch and return false,
        // so the EditText still handles the event normally; clearEditTextFocousa hides the cursor
        // again.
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
        edReferrerName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edReferrerName.setCursorVisible(true);
                }
                return false;
            }
        });


        llSpecialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {

                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        clearEditTextFocousa();
                        // The picker answers in onActivityResult with result code 101, which sets
                        // areaId and the label.
                        SpecialtyOneSectionListActivity.launch(DataCollectionilActivity.this, SELECT_PECILTY, schoolId);
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });
        llAddGuardian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                // The size check blocks adding once four guardians exist, so at most four can be
                // added here. A longer list loaded from the server is shown in full and not cut
                // down. Adding does not check stuDataIsCreate.
                if (EmptyUtils.isEmpty(identityNo)) {
                    ToastUtils.showToastInUIThread("请先输入身份证号码");
                } else if (guardianInfos.size() > 3) {
                    ToastUtils.showToastInUIThread("监护人最多添加四位");
                } else {
                    AddGuardianActivity.launch(DataCollectionilActivity.this, 100);
                }
            }
        });
        llVolunteer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        // Dialog positions map to one-based codes: choosing the second entry
                        // (position 1) stores "2". initStuInfo maps the codes "1" to "3" back to
                        // the same labels.
                        CustomDialog.showListDialog(DataCollectionilActivity.this, "", new String[]{"第一志愿", "第二志愿", "第三志愿"}, new CustomDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String result, int which) {
                                switch (which) {
                                    case 0:
                                        volunteerOrder = "1";
                                        break;
                                    case 1:
                                        volunteerOrder = "2";
                                        break;
                                    case 2:
                                        volunteerOrder = "3";
                                        break;
                                }
                                TextViewUtils.setText(tvVolunteer, result);
                                tvVolunteer.setTextColor(ContextCompat.getColor(DataCollectionilActivity.this, R.color.color_333333));
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });
        llAccountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        // Account type codes are the positions themselves, "0" to "2", unlike the
                        // one-based volunteer order.
                        CustomDialog.showListDialog(DataCollectionilActivity.this, "", new String[]{"农村户口", "县、镇非农户口", "城市户口"}, new CustomDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String result, int which) {
                                TextViewUtils.setText(tvAccountType, result);
                                setDataTextColor(tvAccountType);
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
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });


        llSchoolAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        // The picker is set to show the province and county levels, and the
                        // callback stores all three names and their area ids.
                        AddressPickTask task = new AddressPickTask(DataCollectionilActivity.this);
                        task.setHideProvince(false);
                        task.setHideCounty(false);
                        task.setCallback(new AddressPickTask.Callback() {
                            @Override
                            public void onAddressInitFailed() {
                            }

                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                // The submit check only tests grapCountyName, so the school
                                // address counts as chosen once a county is stored here.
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
                        // While the label shows its placeholder, the picker opens at a fixed
                        // default province, city and county; otherwise it opens at the previous
                        // choice. The placeholder text must match what initStuInfo writes.
                        if (tvSchoolAddress.getText().toString().equals("请选择学校地址")) {
                            task.execute("湖南","株洲","天元");

                        } else {
                            task.execute(grapRovinceName,grapCityName,grapCountyName);
                        }
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }

            }
        });

        // Same picker for the household register location; the result goes to the account fields,
        // which the submit check tests by accountCountyName.
        llCensusAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        AddressPickTask task = new AddressPickTask(DataCollectionilActivity.this);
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
                            task.execute("湖南","株洲","天元");

                        } else {
                            task.execute(accountRovinceName,accountCityName,accountCountyName);
                        }
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });


        llCensusAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditTextFocousa();
                if (stuDataIsCreate) {
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请先输入身份证号码");
                    } else {
                        // Opens a 50-character input dialog, empty while the placeholder is shown
                        // and pre-filled otherwise; the result goes to both the label and
                        // accountAddress.
                        if (tvCensusAddressDetail.getText().equals("请输入详细地址")) {
                            CustomDialog.getInputDialog(DataCollectionilActivity.this, "详细地址", "请输入户籍详细地址", "", 50, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    tvCensusAddressDetail.setText(configuration);
                                    tvCensusAddressDetail.setTextColor(ContextCompat.getColor(DataCollectionilActivity.this, R.color.color_333333));
                                    accountAddress = configuration;
                                }
                            });
                        } else {
                            CustomDialog.getInputDialog(DataCollectionilActivity.this, "详细地址", "请输入户籍详细地址", tvCensusAddressDetail.getText().toString(), 50, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    tvCensusAddressDetail.setText(configuration);
                                    tvCensusAddressDetail.setTextColor(ContextCompat.getColor(DataCollectionilActivity.this, R.color.color_333333));
                                    accountAddress = configuration;
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.showToastInUIThread("该信息需后台管理员修改");
                }
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notes-page gate: without agreement the click is ignored. The first agreed click
                // switches to the form, scrolls to the top, loads the server record and records
                // the notes as read, then returns without validating. On later visits
                // getReadApplyExplain is true and this block is skipped.
                if (!AppConfUtils.getReadApplyExplain()) {
                    if (!isAgreeProtocol) {
                        return;
                    } else if (!isReadProtocol) {
                        llDetail.setVisibility(View.VISIBLE);
                        llExplain.setVisibility(View.GONE);
                        isReadProtocol = true;
                        scrollView.scrollTo(0, 0);

                        getStuInfo();
                        AppConfUtils.setReadApplyExplain();
                        return;
                    }
                }
                // Checks run in form order and stop at the first gap, showing its toast. Name,
                // phone, school and class are copied from their EditTexts only as each check
                // passes. For example, a form complete except for the class stops at the class
                // toast, with grapSchool already updated.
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
                        } else if (EmptyUtils.isEmpty(volunteerOrder)) {
                            ToastUtils.showToastInUIThread("请选择专业顺序");
                        } else if (EmptyUtils.isEmpty(areaId)) {
                            ToastUtils.showToastInUIThread("请选择所学专业");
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
                                } else if (EmptyUtils.isEmpty(accountAddress)) {
                                    ToastUtils.showToastInUIThread("请输入户籍详细地址");
                                } else {
                                    // The guardian JSON is rebuilt here so that edits and
                                    // deletions since loading are included. Guardians, referrer
                                    // and photos are not required for submission.
                                    guardian = getGuardianJson();
                                    referrer = edReferrerName.getText().toString();
                                    uploadStuData();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns true and shows the enter-ID toast when no ID number is set, and false otherwise.
     */
    private boolean idCardIsEmpty() {
        if (EmptyUtils.isEmpty(identityNo)) {
            ToastUtils.showToastInUIThread("请输入身份证号码");
            return true;
        } else {
            return false;
        }

    }

    /**
     * Locks or unlocks the typed fields and the three radio groups together. setFocusable(false)
     * also clears focus-in-touch-mode, but setFocusable(true) does not restore it, so unlocking
     * sets it explicitly. The ID row, pickers and photo slots are not touched here; they check
     * stuDataIsCreate or identityNo themselves.
     */
    private void setEditTextEnable(Boolean enable) {
        edName.setFocusable(enable);
        if (enable) {
            edName.setFocusableInTouchMode(true);

        }
        edPhoneNumber.setFocusable(enable);
        if (enable) {
            edPhoneNumber.setFocusableInTouchMode(true);

        }
        // Radio buttons are disabled one by one because disabling a ViewGroup does not disable its
        // children.
        for (int i = 0; i < radioGroupSex.getChildCount(); i++) {
            radioGroupSex.getChildAt(i).setEnabled(enable);

        }
        for (int i = 0; i < radioGroupStay.getChildCount(); i++) {
            radioGroupStay.getChildAt(i).setEnabled(enable);

        }

        for (int i = 0; i < radioGroupIsMember.getChildCount(); i++) {
            radioGroupIsMember.getChildAt(i).setEnabled(enable);
        }

        edGradSchool.setFocusable(enable);
        if (enable) {
            edGradSchool.setFocusableInTouchMode(true);
        }
        edGradClass.setFocusable(enable);
        if (enable) {
            edGradClass.setFocusableInTouchMode(true);
        }
        edReferrerName.setFocusable(enable);
        if (enable) {
            edReferrerName.setFocusableInTouchMode(true);
        }

    }

    /**
     * 清除输入框焦点
     */
    private void clearEditTextFocousa() {
        // Called before pickers, dialogs and radio changes, so no EditText keeps focus, cursor or
        // keyboard while another input takes over.
        edName.clearFocus();
        edName.setCursorVisible(false);
        edPhoneNumber.clearFocus();
        edPhoneNumber.setCursorVisible(false);
        edGradSchool.clearFocus();
        edGradSchool.setCursorVisible(false);
        edGradClass.clearFocus();
        edGradClass.setCursorVisible(false);
        edReferrerName.clearFocus();
        edReferrerName.setCursorVisible(false);
        UIUtils.hideKeyboard(this);
    }

    /**
     * 获取学生信息
     */
    private void getStuInfo() {
        // Fetches the student record and shows it. An empty reply means none exists yet: the form
        // is reset, unlocked and kept in create mode. A non-empty reply is parsed and shown in
        // server-owned mode, its isReservation is stored and mirrored into
        // AppConfUtils.setInterview, and a hint dialog follows. The overlay is hidden in
        // onFinished in both cases.
        msvTemp.showLoading();
        RequestClient.getStuInfo(new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                // The reply can come after the screen is gone; Glide refuses a destroyed activity.
                if (isDestroyed())
                    return;

                if (EmptyUtils.isEmpty(s)) {
                    // Create mode: pickers accept input and onStop caches again once an ID number
                    // is typed.
                    stuDataIsCreate = true;
                    setDataTextGreyColor(edIdCard);
                    setEditTextEnable(true);

                    // Passing an empty StuInfo with a non-null area and guardian list through
                    // initStuInfo resets every label and mirrored field to its placeholder. The ID
                    // number is the exception, since initStuInfo only overwrites it when present.
                    StuInfo stuInfoEmpty = new StuInfo();

                    List<StuInfo.StuinfoGuardianBean> stuinfoGuardianBeans = new ArrayList<>();
                    stuInfoEmpty.setStuinfoGuardian(stuinfoGuardianBeans);
                    StuInfo.AreaBean areaBean = new StuInfo.AreaBean();
                    stuInfoEmpty.setArea(areaBean);
                    initStuInfo(stuInfoEmpty);

                    AppConfUtils.setInterview(false);
                } else {
                    // Server-owned mode: pickers and the ID row refuse edits, and cacheStuData
                    // stops writing.
                    stuDataIsCreate = false;
                    StuInfo stuInfo = GsonUtils.convertObject(s, StuInfo.class);
                    initStuInfo(stuInfo);
                    isReservation = stuInfo.getIsReservation();
                    if (isReservation.equals("1")) {
                        AppConfUtils.setInterview(true);
                    } else {
                        AppConfUtils.setInterview(false);
                    }
                    // Called after initStuInfo because the dialog reads the photo URL fields that
                    // initStuInfo has just set.
                    showHintDialog();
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
     * Reads the five photo URL fields. With all five present, the message says the record exists
     * and only the ID and household register photos can be changed. With any missing, it warns
     * that incomplete photos affect the later check of tuition exemption. The & operators act on
     * plain booleans, so the result equals &&.
     */
    private void showHintDialog() {
        boolean hasBackPhoto = !EmptyUtils.isEmpty(pidNegative);
        boolean hasFrontPhoto = !EmptyUtils.isEmpty(pidPositive);
        boolean hasRegistPhoto = !EmptyUtils.isEmpty(accountHead);
        boolean hasGraduationPhoto = !EmptyUtils.isEmpty(graduation);
        boolean hasMyPhoto = !EmptyUtils.isEmpty(accountMe);
        if (hasBackPhoto & hasFrontPhoto & hasRegistPhoto & hasGraduationPhoto & hasMyPhoto) {
            //不显示照片提示
            CustomDialog.showRadioDialog(context, "您的信息后台已经存在，您仅可更改身份证正反面、户口本首页及户口本本人页", 3, null);
        } else {
            //显示照片提示
            CustomDialog.showRadioDialog(context, "亲爱的同学，你所填报的信息不完整（身份证，户口本照片空缺），将影响你报到后审核免学费资格，请尽快补充完整！", 3, null);
        }
    }


    /**
     * 填充学生信息
     */

    private void initStuInfo(StuInfo stuInfo) {

        // Pushes one StuInfo into the widgets and the mirrored String fields; cached, server and
        // sample data all reach the form this way. Most fields fall back to placeholders and empty
        // strings when the source value is empty, so loading an empty record clears earlier input.
        // The ID number, sex, stay and member choices change only when present.
        if (!EmptyUtils.isEmpty(stuInfo.getIdentityNo())) {
            edIdCard.setText(stuInfo.getIdentityNo());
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
        // Any code other than "1" checks the women button. Checking a button can fire the radio
        // listener, which then writes that button's code into sex and clears text focus.
        if (!EmptyUtils.isEmpty(stuInfo.getSex())) {
            sex = stuInfo.getSex();
            if (stuInfo.getSex().equals("1")) {
                rbMan.setChecked(true);
            } else {
                rbWomen.setChecked(true);

            }
        }

        // Codes map back to the dialog labels: "0" rural, "1" county or town non-agricultural, and
        // any other code city.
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
        // An order outside "1" to "3" is kept as the code and turns the label dark, but leaves the
        // label text as it was.
        if (!EmptyUtils.isEmpty(stuInfo.getVolunteerOrder())) {
            setDataTextColor(tvVolunteer);

            volunteerOrder = stuInfo.getVolunteerOrder();
            if (stuInfo.getVolunteerOrder().equals("1")) {
                tvVolunteer.setText("第一志愿");
            } else if (stuInfo.getVolunteerOrder().equals("2")) {
                tvVolunteer.setText("第二志愿");
            } else if (stuInfo.getVolunteerOrder().equals("3")) {
                tvVolunteer.setText("第三志愿");
            }
        } else {
            tvVolunteer.setText("请选择志愿顺序");
            volunteerOrder = "";
            setDataTextGreyColor(tvVolunteer);

        }
        // The full name may hold several parts separated by |, and the label shows the second and
        // third: "A|B|C" becomes "B    C". A name without | is shown whole, which is how a label
        // stored by cacheStuData comes back.
        if (!EmptyUtils.isEmpty(stuInfo.getArea()) && !EmptyUtils.isEmpty(stuInfo.getArea().getFullName())) {
            if (stuInfo.getArea().getFullName().contains("|")) {
                String[] parts = stuInfo.getArea().getFullName().split("\\|");
                tvSpecialty.setText(parts[1] + "    " + parts[2]);

            } else {
                tvSpecialty.setText(stuInfo.getArea().getFullName());
            }
            areaId = stuInfo.getArea().getId();
            setDataTextColor(tvSpecialty);

        } else {
            areaId = "";

            tvSpecialty.setText("请选择所学专业");
            setDataTextGreyColor(tvSpecialty);

        }
        if (!EmptyUtils.isEmpty(stuInfo.getGrapSchool())) {
            edGradSchool.setText(stuInfo.getGrapSchool());
            grapSchool = stuInfo.getGrapSchool();

        } else {
            edGradSchool.setText("");
            grapSchool = "";
        }

        // The school address counts as set when a county name exists; the three names are joined
        // with spaces for the label, and ids and names are copied together.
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
        // A non-empty guardian list rebuilds the rows. Otherwise rows, list and JSON are cleared,
        // so no guardian from an earlier load remains.
        if (!EmptyUtils.isEmpty(stuInfo.getStuinfoGuardian())) {
            initGuardianData(stuInfo.getStuinfoGuardian());
        } else {
            guardian = "";
            rlGuradianAddView.removeAllViews();
            guardianInfos.clear();
        }
        // Photos load through Glide into each upload view's image. When a URL is absent, an empty
        // string is loaded instead, which replaces any earlier request for that image view.
        if (!EmptyUtils.isEmpty(stuInfo.getPidPositive())) {
            Glide.with(DataCollectionilActivity.this).load(stuInfo.getPidPositive()).dontAnimate().centerCrop().into(uploadIdCardFacePhoto.getIvPhoto());
            pidPositive = stuInfo.getPidPositive();
        } else {
            pidPositive = "";
            Glide.with(DataCollectionilActivity.this).load("").dontAnimate().centerCrop().into(uploadIdCardFacePhoto.getIvPhoto());

        }

        if (!EmptyUtils.isEmpty(stuInfo.getPidNegative())) {
            Glide.with(DataCollectionilActivity.this).load(stuInfo.getPidNegative()).dontAnimate().centerCrop().into(uploadIdCardBackPhoto.getIvPhoto());
            pidNegative = stuInfo.getPidNegative();

        } else {
            Glide.with(DataCollectionilActivity.this).load("").dontAnimate().centerCrop().into(uploadIdCardBackPhoto.getIvPhoto());
            pidNegative = "";

        }

        if (!EmptyUtils.isEmpty(stuInfo.getAccountHead())) {
            Glide.with(DataCollectionilActivity.this).load(stuInfo.getAccountHead()).dontAnimate().centerCrop().into(uploadRegistPhoto.getIvPhoto());
            accountHead = stuInfo.getAccountHead();

        } else {
            Glide.with(DataCollectionilActivity.this).load("").dontAnimate().centerCrop().into(uploadRegistPhoto.getIvPhoto());
            accountHead = "";

        }

        if (!EmptyUtils.isEmpty(stuInfo.getAccountMe())) {
            Glide.with(DataCollectionilActivity.this).load(stuInfo.getAccountMe()).dontAnimate().centerCrop().into(uploadRegistMyPhoto.getIvPhoto());
            accountMe = stuInfo.getAccountMe();

        } else {
            Glide.with(DataCollectionilActivity.this).load("").dontAnimate().centerCrop().into(uploadRegistMyPhoto.getIvPhoto());
            accountMe = "";

        }


        if (!EmptyUtils.isEmpty(stuInfo.getGraduation())) {
            Glide.with(DataCollectionilActivity.this).load(stuInfo.getGraduation()).dontAnimate().centerCrop().into(uploadGradutePhoto.getIvPhoto());
            graduation = stuInfo.getGraduation();

        } else {
            Glide.with(DataCollectionilActivity.this).load("").dontAnimate().centerCrop().into(uploadGradutePhoto.getIvPhoto());
            graduation = "";

        }
        if (!EmptyUtils.isEmpty(stuInfo.getReferrer())) {
            referrer = stuInfo.getReferrer();
            edReferrerName.setText(stuInfo.getReferrer());

        } else {
            referrer = "";
            edReferrerName.setText("");

        }


    }

    /**
     * 填充监护人信息
     */

    private void initGuardianData(List<StuInfo.StuinfoGuardianBean> stuinfoGuardian) {
        // Replaces the rows and guardianInfos with the given list, giving each entry its list
        // position as index, then refreshes the guardian JSON. Each row's click handler is bound
        // to its own GuardianInfo, so edit passes that entry's current index and delete removes
        // exactly that row and entry.
        rlGuradianAddView.removeAllViews();
        guardian = "";
        guardianInfos.clear();
        for (int i = 0; i < stuinfoGuardian.size(); i++) {

            View guardianItemView = LayoutInflater.from(DataCollectionilActivity.this).inflate(R.layout.item_guardian_view, (ViewGroup) rlGuradianAddView.getParent(), false);
            ((TextView) guardianItemView.findViewById(R.id.tv_guardian_name)).setText(stuinfoGuardian.get(i).getName());
            ((TextView) guardianItemView.findViewById(R.id.tv_guardian_id)).setText(stuinfoGuardian.get(i).getPid());
            ((TextView) guardianItemView.findViewById(R.id.tv_guardian_relation)).setText(stuinfoGuardian.get(i).getRelationship());
            ((TextView) guardianItemView.findViewById(R.id.tv_guardian_phone)).setText(stuinfoGuardian.get(i).getPhone());
            GuardianInfo guardianInfo = new GuardianInfo();
            guardianInfo.setName(stuinfoGuardian.get(i).getName());
            guardianInfo.setPid(stuinfoGuardian.get(i).getPid());
            guardianInfo.setRelationship(stuinfoGuardian.get(i).getRelationship());
            guardianInfo.setPhone(stuinfoGuardian.get(i).getPhone());
            guardianInfo.setIndex(i);
            guardianInfos.add(guardianInfo);
            // Edit reopens AddGuardianActivity with request code 100 and the entry's index, and
            // result code 2 in onActivityResult then updates that same position. Delete removes
            // the row and the entry and renumbers the rest.
            guardianItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.showListDialog(DataCollectionilActivity.this, "", new String[]{"编辑", "删除"}, new CustomDialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String result, int which) {
                            if (result.equals("编辑")) {
                                AddGuardianActivity.launch(DataCollectionilActivity.this,
                                        100, guardianInfo.getName(), guardianInfo.getPid(), guardianInfo.getRelationship(), guardianInfo.getPhone(), guardianInfo.getIndex());
                            } else if (result.equals("删除")) {
                                rlGuradianAddView.removeView(guardianItemView);
                                guardianInfos.remove(guardianInfo);
                                // Renumbering keeps each index equal to the row's position: with
                                // indexes 0, 1 and 2, deleting the middle guardian leaves 0 and 1,
                                // so a later edit of the last one targets child 1.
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
        }
        // Reflects the list as loaded; later deletions and additions are picked up when the submit
        // click recomputes it.
        guardian = getGuardianJson();

    }

    /**
     * 上传学生资料
     */

    private void uploadStuData() {
        // Sends every mirrored field plus the guardian JSON in one saveStuInfo call.
        msvTemp.showLoading();
        // All arguments are Strings, so the compiler cannot catch a swapped pair; the order must
        // match saveStuInfo's parameter list.
        RequestClient.saveStuInfo(identityNo, name, phone, accountType, isStay, volunteerOrder, grapRovinceId,
                grapCityId, grapCountyId, grapRovinceName, grapCityName, grapCountyName,
                grapSchool, grapClass, isMember, accountRovinceId, accountCityId, accountCountyId, accountRovinceName,
                accountCityName, accountCountyName, accountAddress, pidPositive, pidNegative, accountMe, accountHead,
                graduation, referrer, sex, areaId, guardian, new ResponseCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        // Clears the local cache and ends create mode, so the next onStop does not
                        // cache the submitted form again.
                        AppConfUtils.putStuInfo(null);
                        stuDataIsCreate = false;
                        // A student without a reservation goes on to choose an interview mode; one
                        // with a reservation only gets the saved toast and the screen closes.
                        if (!isReservation.equals("1")) {

                            showInterViewDialog();
                        } else {
                            ToastUtils.showToastInUIThread("你的资料已经保存成功");
                            finish();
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
     * After a successful save, asks the student to choose an interview mode. The confirm button
     * launches InterViewOffLineActivity and the cancel button InterViewOnLineActivity, each with
     * identityNo, name and the value 1, and then this screen finishes. Only the four ID and
     * household register photos choose which message is shown; the graduation photo is not checked
     * here.
     */
    private void showInterViewDialog() {
        boolean hasFrontPhoto = !EmptyUtils.isEmpty(pidPositive);
        boolean hasBackPhoto = !EmptyUtils.isEmpty(pidNegative);
        boolean hasRegistPhoto = !EmptyUtils.isEmpty(accountHead);
        boolean hasMyPhoto = !EmptyUtils.isEmpty(accountMe);
        if (hasBackPhoto & hasFrontPhoto & hasRegistPhoto & hasMyPhoto) {
            //不显示照片提示
            CustomDialog.showSelectDialogCancelOutsiade(context, "", "您的资料已经提交成功，请您选择面试方式", "线下面试", "线上面试", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                @Override
                public void confirm() {
                    InterViewOffLineActivity.launch(DataCollectionilActivity.this, identityNo, name, 1);
                    finish();
                }

                @Override
                public void cancel() {
                    //线上
                    InterViewOnLineActivity.launch(DataCollectionilActivity.this, identityNo, name, 1);
                    finish();


                }
            });

        } else {
            //显示照片提示
            CustomDialog.showSelectDialogCancelOutsiade(context, "您的资料已经提交成功，请您选择面试方式", "亲爱的同学，你所填报的信息不完整（身份证，户口本照片空缺），将影响你报到后审核免学费资格，请尽快补充完整！", "线下面试", "线上面试", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                @Override
                public void confirm() {
                    InterViewOffLineActivity.launch(DataCollectionilActivity.this, identityNo, name, 1);
                    finish();
                }

                @Override
                public void cancel() {
                    InterViewOnLineActivity.launch(DataCollectionilActivity.this, identityNo, name, 1);
                    finish();
                }
            });


        }
    }

    /**
     * 获取Json格式的监护人信息
     */
    private String getGuardianJson() {

        // Copies guardianInfos into Guardianbean objects without the index and serialises them
        // with Gson. An empty list gives "" rather than "[]", so saveStuInfo receives an empty
        // string when there are no guardians.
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
     * 打开相册
     */

    private void openMedia() {
        // Starts the gallery picker; the answer returns as PICK_PHOTO with the chosen image URI in
        // data.getData().
        startActivityForResult(IntentUtils.getPickIntentWithGallery(), PICK_PHOTO);
    }

    /**
     * 打开相机
     */
    private void openCapture() {

        // Creates a new target file and stores its URI in takePhotoUri before launching the
        // camera, because onActivityResult reads the captured file through this field rather than
        // from the returned intent.
        String savePath = FileUtils.getPhotoSavePath();
        takePhotoUri = Uri.fromFile(new File(savePath));
        startActivityForResult(IntentUtils.getCaptureIntent(takePhotoUri), TAKE_PHOTO);
    }

    /**
     * 设置TextView字体颜色为深灰色
     */
    private void setDataTextColor(TextView tv) {
        // Used for labels that hold a real value; initStuInfo switches each label between this and
        // the grey colour together with its text.
        tv.setTextColor(ContextCompat.getColor(DataCollectionilActivity.this, R.color.color_333333));
    }

    /**
     * Light grey marks a label that still shows its placeholder.
     */
    private void setDataTextGreyColor(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(DataCollectionilActivity.this, R.color.color_adadad));

    }

    /**
     * Starts this screen with the school id under the "schoolId" extra that getIntentData reads
     * back.
     */
    public static void launch(Activity activity, String schoolId) {
        Router.newIntent(activity)
                .to(DataCollectionilActivity.class)
                .data(new Bundle())
                .putString("schoolId", schoolId)
                .launch();
    }

    /**
     * Wraps one URI as a single-item list under "image_list" and sets the viewer title; the string
     * concatenation turns the Uri into its toString form.
     */
    private void openImage(Uri imageUrl, String title) {

        Intent intent = new Intent(DataCollectionilActivity.this, ImagePagerActivity.class);
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imageUrl + "");
        intent.putStringArrayListExtra("image_list", imageList);
        intent.putExtra("title", title);
        startActivity(intent);

    }

    /**
     * Handles three result sources: the specialty picker (SELECT_PECILTY with result 101), the
     * guardian editor (request 100; result 1 adds, result 2 edits), and the camera or gallery
     * (TAKE_PHOTO, PICK_PHOTO) for any result other than cancelled. The specialty check is a
     * separate if, so its request code also reaches the photo switch, where it falls to the
     * default branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows both picked names but keeps only the second-level id as areaId, which is what
        // saveStuInfo sends.
        if (requestCode == SELECT_PECILTY && resultCode == 101) {
            tvSpecialty.setText(data.getStringExtra("speciltyOneName") + "    " + data.getStringExtra("speciltyTwoName"));
            areaId = data.getStringExtra("speciltyTwoId");
            setDataTextColor(tvSpecialty);
        }
        if (requestCode == 100) {
            // 添加家长返回值
            if (resultCode == 1) {
                // A new guardian gets an index equal to the current list size, matching the
                // position its row takes at the end of the container.
                GuardianInfo guardianInfo = new GuardianInfo();
                guardianInfo.setName(data.getStringExtra("name"));
                guardianInfo.setPid(data.getStringExtra("idCard"));
                guardianInfo.setRelationship(data.getStringExtra("relation"));
                guardianInfo.setPhone(data.getStringExtra("phone"));
                guardianInfo.setIndex(guardianInfos.size());
                guardianInfos.add(guardianInfo);
                // The new row gets the same edit and delete menu as the rows built in
                // initGuardianData.
                View guardianItemView = LayoutInflater.from(DataCollectionilActivity.this).inflate(R.layout.item_guardian_view, (ViewGroup) rlGuradianAddView.getParent(), false);
                ((TextView) guardianItemView.findViewById(R.id.tv_guardian_name)).setText(guardianInfo.getName());
                ((TextView) guardianItemView.findViewById(R.id.tv_guardian_id)).setText(guardianInfo.getPid());
                ((TextView) guardianItemView.findViewById(R.id.tv_guardian_relation)).setText(guardianInfo.getRelationship());
                ((TextView) guardianItemView.findViewById(R.id.tv_guardian_phone)).setText(guardianInfo.getPhone());
                guardianItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.showListDialog(DataCollectionilActivity.this, "", new String[]{"编辑", "删除"}, new CustomDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String result, int which) {
                                if (result.equals("编辑")) {
                                    AddGuardianActivity.launch(DataCollectionilActivity.this,
                                            100, guardianInfo.getName(), guardianInfo.getPid(), guardianInfo.getRelationship(), guardianInfo.getPhone(), guardianInfo.getIndex());
                                } else if (result.equals("删除")) {
                                    rlGuradianAddView.removeView(guardianItemView);
                                    guardianInfos.remove(guardianInfo);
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
            }
            // 从编辑界面返回
            else if (resultCode == 2) {
                // Edit results address the entry and its row by the returned index, defaulting to
                // 0; this relies on guardianInfos and the container's children being in the same
                // order.
                guardianInfos.get(data.getIntExtra("index", 0)).setName(data.getStringExtra("name"));
                guardianInfos.get(data.getIntExtra("index", 0)).setPid(data.getStringExtra("idCard"));
                guardianInfos.get(data.getIntExtra("index", 0)).setRelationship(data.getStringExtra("relation"));
                guardianInfos.get(data.getIntExtra("index", 0)).setPhone(data.getStringExtra("phone"));

                View childview = rlGuradianAddView.getChildAt(data.getIntExtra("index", 0));
                ((TextView) childview.findViewById(R.id.tv_guardian_name)).setText(data.getStringExtra("name"));
                ((TextView) childview.findViewById(R.id.tv_guardian_id)).setText(data.getStringExtra("idCard"));
                ((TextView) childview.findViewById(R.id.tv_guardian_relation)).setText(data.getStringExtra("relation"));
                ((TextView) childview.findViewById(R.id.tv_guardian_phone)).setText(data.getStringExtra("phone"));

            }

        } else if (resultCode != RESULT_CANCELED) {

            // Photo results: mPhotoType picks the slot. The file path is resolved, shown at once
            // as a local preview with a placeholder, and handed to that slot's UploadCertView,
            // whose success callback later stores the server URL.
            switch (requestCode) {
                case TAKE_PHOTO: {
                    try {
                        if (mPhotoType == 1) {
                            mIdCardFaceUrl = "";
                            // The camera result is read from takePhotoUri, not from data, which is
                            // why that URI is kept across recreation.
                            mIdCardFacePath = TUriParse.getFilePathWithUri(takePhotoUri, this);
                            Glide.with(DataCollectionilActivity.this).load(mIdCardFacePath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadIdCardFacePhoto.getIvPhoto());
                            uploadIdCardFacePhoto.upload(mIdCardFacePath, "https://upload.example/jeework/interfaces/common/uploadFile");
                        } else if (mPhotoType == 2) {
                            mIdCardBackUrl = "";
                            mIdCardBackPath = TUriParse.getFilePathWithUri(takePhotoUri, this);
                            Glide.with(DataCollectionilActivity.this).load(mIdCardBackPath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadIdCardBackPhoto.getIvPhoto());
                            uploadIdCardBackPhoto.upload(mIdCardBackPath, "https://upload.example/jeework/interfaces/common/uploadFile");
                        } else if (mPhotoType == 3) {
                            mRegistHomeCardUrl = "";
                            mRegistHomePath = TUriParse.getFilePathWithUri(takePhotoUri, this);
                            Glide.with(DataCollectionilActivity.this).load(mRegistHomePath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadRegistPhoto.getIvPhoto());
                            uploadRegistPhoto.upload(mRegistHomePath, "https://upload.example/jeework/interfaces/common/uploadFile");
                        } else if (mPhotoType == 4) {
                            mRegistMyCardUrl = "";
                            mRegistMyPath = TUriParse.getFilePathWithUri(takePhotoUri, this);
                            Glide.with(DataCollectionilActivity.this).load(mRegistMyPath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadRegistMyPhoto.getIvPhoto());
                            uploadRegistMyPhoto.upload(mRegistMyPath, "https://upload.example/jeework/interfaces/common/uploadFile");

                        } else if (mPhotoType == 5) {
                            mGraduationMyPath = TUriParse.getFilePathWithUri(takePhotoUri, this);
                            Glide.with(DataCollectionilActivity.this).load(mGraduationMyPath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadGradutePhoto.getIvPhoto());
                            uploadGradutePhoto.upload(mGraduationMyPath, "https://upload.example/jeework/interfaces/common/uploadFile");

                        }
                    } catch (Exception e) {
                        // A failure while resolving or loading the file is reported with a toast
                        // asking the user to choose again.
                        e.printStackTrace();
                        ToastUtils.showToastInUIThread("图片读取失败，请重新选择");
                    }

                    break;
                }
                case PICK_PHOTO: {
                    // The gallery answer carries the picked image URI in data; a null intent skips
                    // the result without a message.
                    if (data != null) {
                        try {
                            if (mPhotoType == 1) {
                                mIdCardFaceUrl = "";
                                mIdCardFacePath = TUriParse.getFilePathWithUri(data.getData(), this);
                                Glide.with(DataCollectionilActivity.this).load(mIdCardFacePath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadIdCardFacePhoto.getIvPhoto());
                                uploadIdCardFacePhoto.upload(mIdCardFacePath, "https://upload.example/jeework/interfaces/common/uploadFile");

                            } else if (mPhotoType == 2) {
                                mIdCardBackPath = TUriParse.getFilePathWithUri(data.getData(), this);
                                mIdCardBackUrl = "";
                                Glide.with(DataCollectionilActivity.this).load(mIdCardBackPath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadIdCardBackPhoto.getIvPhoto());
                                uploadIdCardBackPhoto.upload(mIdCardBackPath, "https://upload.example/jeework/interfaces/common/uploadFile");

                            } else if (mPhotoType == 3) {
                                mRegistHomePath = TUriParse.getFilePathWithUri(data.getData(), this);
                                mRegistHomeCardUrl = "";
                                Glide.with(DataCollectionilActivity.this).load(mRegistHomePath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadRegistPhoto.getIvPhoto());
                                uploadRegistPhoto.upload(mRegistHomePath, "https://upload.example/jeework/interfaces/common/uploadFile");
                            } else if (mPhotoType == 4) {
                                mRegistMyPath = TUriParse.getFilePathWithUri(data.getData(), this);
                                mRegistMyCardUrl = "";

                                Glide.with(DataCollectionilActivity.this).load(mRegistMyPath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadRegistMyPhoto.getIvPhoto());
                                uploadRegistMyPhoto.upload(mRegistMyPath, "https://upload.example/jeework/interfaces/common/uploadFile");

                            } else if (mPhotoType == 5) {
                                mGraduationMyPath = TUriParse.getFilePathWithUri(data.getData(), this);
                                Glide.with(DataCollectionilActivity.this).load(mGraduationMyPath).placeholder(R.mipmap.default_photo2).error(R.mipmap.default_photo2).crossFade().into(uploadGradutePhoto.getIvPhoto());
                                uploadGradutePhoto.upload(mGraduationMyPath, "https://upload.example/jeework/interfaces/common/uploadFile");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToastInUIThread("图片读取失败，请重新选择");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 更新监护人在集合中的位置
     */
    private void updateGuardianInfoIndex() {
        for (int i = 0; i < guardianInfos.size(); i++) {
            guardianInfos.get(i).setIndex(i);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Repeats the click for the slot stored in mPhotoType, so the picker opens once
        // permissions are granted without a second tap.
        if (mPhotoType == 2) {
            uploadIdCardBackPhoto.performClick();
        } else if (mPhotoType == 3) {
            uploadRegistPhoto.performClick();
        } else if (mPhotoType == 4) {
            uploadRegistMyPhoto.performClick();
        } else if (mPhotoType == 5) {
            uploadGradutePhoto.performClick();
        } else {
            // Slot 1 and the initial value 0 both land here, on the ID front slot.
            uploadIdCardFacePhoto.performClick();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target and the slot, so a result that arrives after recreation still
        // goes to the right file and slot.
        outState.putParcelable("takePhotoUri", takePhotoUri);
        outState.putInt("mPhotoType", mPhotoType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores both; mPhotoType falls back to 0 when absent, which onPermissionsGranted treats
        // as the ID front slot.
        takePhotoUri = savedInstanceState.getParcelable("takePhotoUri");
        mPhotoType = savedInstanceState.getInt("mPhotoType", 0);
    }


}
