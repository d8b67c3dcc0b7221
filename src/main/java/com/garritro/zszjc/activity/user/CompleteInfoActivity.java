/*
 * Collects a user's profile data in one of two modes chosen by the "pageType" extra. In mode "1"
 * it edits up to two family phone numbers and their relations, prefilled from the stored user. In
 * the other mode it first takes an ID card number, looks the student up, and then shows the name,
 * class and phone sections. The submit button validates the fields and sends them through
 * RequestClient.UpdateUser. In mode "2", success then calls UpdateUserType and restarts
 * MainActivity; otherwise it posts Event.UpdateUserInfoEvent and closes.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.StuInfo;
import com.garritro.zszjc.bean.User;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.PhoneUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;

public class CompleteInfoActivity extends BaseActivity {
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ed_phone01)
    EditText edPhone01;
    @BindView(R.id.tv_relation01)
    TextView tvRelation01;
    @BindView(R.id.ll_relation01)
    LinearLayout llRelation01;
    @BindView(R.id.ed_phone02)
    EditText edPhone02;
    @BindView(R.id.tv_relation02)
    TextView tvRelation02;
    @BindView(R.id.ll_relation02)
    LinearLayout llRelation02;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_card_code)
    TextView tvCardCode;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.ll_end)
    LinearLayout llEnd;


    /**
     * Read from the launch extras in getIntentData. initView and the submit handler call equals on
     * it, so every launch must supply it, as launch does.
     */
    private String pageType;
    /**
     * loginName is the stored user's own phone, which family numbers may not match. identityNo,
     * name and classId are filled by the ID card, name and class steps. oneFamilyPhone and
     * twoFamilyPhone hold numbers already saved on the user, which marks which fields may be
     * edited but not cleared.
     */
    private String loginName, identityNo, name, classId, oneFamilyPhone, twoFamilyPhone;
    /**
     * Relation codes are "1" to "5", in the order of the picker labels. They start empty, so
     * submit asks the user to choose a relation until one is picked or loaded from the user.
     */
    private String oneFamilyRela = "", twoFamilyRela = "";


    private User mUser;

    @Override
    public void initView() {
        // The name is prefilled in both modes, and loginName is fixed here for the
        // duplicate-number check at submit.
        mUser = BaseApplication.getUser_2();
        loginName = mUser.getPhone();
        edName.setText(mUser.getName());
        // In mode "1" the llTop section is hidden and the family fields are filled from the user.
        // Otherwise the center and end sections stay hidden until getCardInfo gets a successful
        // lookup.
        if (pageType.equals("1")) {
            llTop.setVisibility(View.GONE);
            initParent(mUser);
        } else {
            llTop.setVisibility(View.VISIBLE);
            llCenter.setVisibility(View.GONE);
            llEnd.setVisibility(View.GONE);
        }

    }

    /**
     * Fills each family slot only when the user has a saved phone for it. The saved phone is also
     * kept in oneFamilyPhone/twoFamilyPhone to block later deletion. The saved relation code is
     * mapped to its label; for example "2" shows 妈妈 in the dark text color. A code outside "1" to
     * "5" leaves the label unchanged but still keeps the code for submission.
     */
    private void initParent(User mUser) {

        if (!EmptyUtils.isEmpty(mUser.getOneFamilyPhone())) {
            edPhone01.setText(mUser.getOneFamilyPhone());
            oneFamilyPhone = mUser.getOneFamilyPhone();
            oneFamilyRela = mUser.getOneFamilyRela();
            if (mUser.getOneFamilyRela().equals("1")) {
                tvRelation01.setText("爸爸");
                tvRelation01.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            } else if (mUser.getOneFamilyRela().equals("2")) {
                tvRelation01.setText("妈妈");
                tvRelation01.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            } else if (mUser.getOneFamilyRela().equals("3")) {
                tvRelation01.setText("爷爷");
                tvRelation01.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            } else if (mUser.getOneFamilyRela().equals("4")) {
                tvRelation01.setText("奶奶");
                tvRelation01.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            } else if (mUser.getOneFamilyRela().equals("5")) {
                tvRelation01.setText("其他");
                tvRelation01.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            }
        }

        // Same as the first slot, using the second phone and relation.
        if (!EmptyUtils.isEmpty(mUser.getTwoFamilyPhone())) {
            edPhone02.setText(mUser.getTwoFamilyPhone());
            twoFamilyPhone = mUser.getTwoFamilyPhone();
            twoFamilyRela = mUser.getTwoFamilyRela();
            if (mUser.getTwoFamilyRela().equals("1")) {
                tvRelation02.setText("爸爸");
                tvRelation02.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            } else if (mUser.getTwoFamilyRela().equals("2")) {
                tvRelation02.setText("妈妈");
                tvRelation02.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            } else if (mUser.getTwoFamilyRela().equals("3")) {
                tvRelation02.setText("爷爷");
                tvRelation02.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            } else if (mUser.getTwoFamilyRela().equals("4")) {
                tvRelation02.setText("奶奶");
                tvRelation02.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            } else if (mUser.getTwoFamilyRela().equals("5")) {
                tvRelation02.setText("其他");
                tvRelation02.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
            }
        }


    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        pageType = getIntent().getStringExtra("pageType");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Retrying from the status view does nothing here.
        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode "2" needs an ID number, which only the ID dialog sets. It also needs a
                // non-blank name, which is copied into the name field only here, and a classId
                // from the lookup or the class picker. Other modes only check that a previously
                // saved family number was not cleared.
                if (pageType.equals("2")) {//身份证号 姓名 班级为必填
                    if (EmptyUtils.isEmpty(identityNo)) {
                        ToastUtils.showToastInUIThread("请输入身份证号码");
                        return;
                    }
                    if (EmptyUtils.isEmpty(edName.getText().toString())) {
                        ToastUtils.showToastInUIThread("请输入姓名");
                        return;
                    } else {
                        name = edName.getText().toString();
                    }
                    if (EmptyUtils.isEmpty(classId)) {
                        ToastUtils.showToastInUIThread("请选择班级");
                        return;
                    }
                } else {
                    // A slot that had a saved number may be changed but not emptied. A slot that
                    // started empty may stay empty.
                    if (!EmptyUtils.isEmpty(oneFamilyPhone)) {
                        if (EmptyUtils.isEmpty(edPhone01.getText().toString())) {
                            ToastUtils.showToastInUIThread("已添加的号码只可修改不支持删除");
                            return;
                        }
                    }

                    if (!EmptyUtils.isEmpty(twoFamilyPhone)) {
                        if (EmptyUtils.isEmpty(edPhone02.getText().toString())) {
                            ToastUtils.showToastInUIThread("已添加的号码只可修改不支持删除");
                            return;
                        }
                    }
                }
                /**
                 * 不能与自己登录账户相同
                 */
                if (edPhone01.getText().toString().equals(loginName)) {
                    ToastUtils.showToastInUIThread("亲情手机号码不能与本人手机号码相同");
                    return;
                } else if (edPhone02.getText().toString().equals(loginName)) {
                    ToastUtils.showToastInUIThread("亲情手机号码不能与本人手机号码相同");
                    return;
                }

                /**
                 * 不能全部为空
                 */
                if (EmptyUtils.isEmpty(edPhone01.getText().toString()) && EmptyUtils.isEmpty(edPhone02.getText().toString())) {
                    ToastUtils.showToastInUIThread("请至少填写一个亲情账户");
                    return;
                }


                /**
                 * 已填写的号码须有效且已选择关系
                 */
                if (!EmptyUtils.isEmpty(edPhone01.getText().toString()) && EmptyUtils.isEmpty(edPhone02.getText().toString())) {
                    // Reached when only the first field has text. The number must pass
                    // PhoneUtils.checkPhoneNum and a relation must be chosen. The empty second
                    // slot is not checked.
                    if (!PhoneUtils.checkPhoneNum(edPhone01.getText().toString())) {
                        ToastUtils.showToastInUIThread("请输入11位有效亲情手机号码");
                        return;
                    }
                    if (EmptyUtils.isEmpty(oneFamilyRela)) {
                        ToastUtils.showToastInUIThread("请选择亲情号" + edPhone01.getText().toString() + "关系");
                        return;
                    }
                } else if (EmptyUtils.isEmpty(edPhone01.getText().toString()) && !EmptyUtils.isEmpty(edPhone02.getText().toString())) {
                    // Mirror of the branch above for the case where only the second field has
                    // text.
                    if (!PhoneUtils.checkPhoneNum(edPhone02.getText().toString())) {
                        ToastUtils.showToastInUIThread("请输入11位有效亲情手机号码");
                        return;
                    }
                    if (EmptyUtils.isEmpty(twoFamilyRela)) {
                        ToastUtils.showToastInUIThread("请选择亲情号" + edPhone02.getText().toString() + "关系");
                        return;
                    }
                } else {
                    /** 亲情手机号码及关系不能相同 */
                    if (!PhoneUtils.checkPhoneNum(edPhone01.getText().toString())) {
                        // Both fields have text. Both must be valid and different, and both need
                        // relations that differ. For example, choosing 爸爸 in both slots gives "1"
                        // and "1", so submission is rejected.
                        ToastUtils.showToastInUIThread("请输入11位有效亲情手机号码");
                        return;
                    }
                    if (!PhoneUtils.checkPhoneNum(edPhone02.getText().toString())) {
                        ToastUtils.showToastInUIThread("请输入11位有效亲情手机号码");
                        return;
                    }
                    if (edPhone01.getText().toString().equals(edPhone02.getText().toString())) {
                        ToastUtils.showToastInUIThread("亲情手机号码不能相同");
                        return;
                    }
                    if (EmptyUtils.isEmpty(oneFamilyRela)) {
                        ToastUtils.showToastInUIThread("请选择亲情号" + edPhone01.getText().toString() + "关系");
                        return;
                    } else if (EmptyUtils.isEmpty(twoFamilyRela)) {
                        ToastUtils.showToastInUIThread("请选择亲情号" + edPhone02.getText().toString() + "关系");
                        return;
                    } else {
                        if (!EmptyUtils.isEmpty(twoFamilyRela)) {
                            if (twoFamilyRela.equals(oneFamilyRela)) {
                                ToastUtils.showToastInUIThread("亲情关系不能相同");
                                return;
                            }
                        }


                    }

                }


                // Reached only after every check above has passed.
                submitData();
            }
        });
        tvCardCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the label still shows the placeholder prompt, the dialog opens empty;
                // otherwise it opens prefilled with the current number. Both cases limit input to
                // 18 characters. On confirm, the number is shown, stored in identityNo and sent to
                // getCardInfo for lookup.
                if (tvCardCode.getText().equals("请输入身份证号码")) {
                    CustomDialog.getIdCardInputDialog(CompleteInfoActivity.this, "身份证", "请输入身份证号码", "", 18, new CustomDialog.InputListener() {
                        @Override
                        public void setInputConfiguration(String configuration) {
                            tvCardCode.setText(configuration);
                            identityNo = configuration;
                            tvCardCode.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
                            //根据身份证获取学生信息
                            getCardInfo(configuration);

                        }
                    });
                } else {
                    CustomDialog.getIdCardInputDialog(CompleteInfoActivity.this, "身份证", "请输入身份证号码", tvCardCode.getText().toString(), 18, new CustomDialog.InputListener() {
                        @Override
                        public void setInputConfiguration(String configuration) {
                            tvCardCode.setText(configuration);
                            identityNo = configuration;
                            tvCardCode.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
                            //根据身份证获取学生信息
                            getCardInfo(configuration);

                        }
                    });
                }
            }
        });

        llRelation01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label order defines the codes, because which + 1 is stored. Picking 奶奶
                // (which 3) stores "4", matching the mapping in initParent.
                final String strings[] = new String[]{"爸爸", "妈妈", "爷爷", "奶奶", "其他"};
                CustomDialog.showListDialog(CompleteInfoActivity.this, "", strings, new CustomDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result, int which) {
                        tvRelation01.setText(result);
                        tvRelation01.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
                        // Evaluated left to right, so the integers add before string conversion: 3
                        // + 1 + "" gives "4", not "31".
                        oneFamilyRela = which + 1 + "";
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        llRelation02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String strings[] = new String[]{"爸爸", "妈妈", "爷爷", "奶奶", "其他"};
                CustomDialog.showListDialog(CompleteInfoActivity.this, "", strings, new CustomDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result, int which) {
                        tvRelation02.setText(result);
                        // The parentheses give the same result as the first slot: index plus one,
                        // then converted to a string.
                        twoFamilyRela = (which + 1) + "";
                        tvRelation02.setTextColor(ContextCompat.getColor(CompleteInfoActivity.this, R.color.color_333333));
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    private void submitData() {
        // Shows the loading state; the callback's onFinished clears it with showNone.
        msvTemp.showLoading();
        // Sends the current text of both phone fields rather than the saved values, together with
        // the selected relation codes. identityNo, name and classId are only set by the mode "2"
        // steps, so in the other mode they go out unset.
        RequestClient.UpdateUser(pageType, loginName, identityNo, name, classId, edPhone01.getText().toString(), oneFamilyRela,
                edPhone02.getText().toString(), twoFamilyRela, new ResponseCallBack() {
                    @Override
                    public void onSuccess(String responseInfo) {
                        // Mode "2" moves on to changing the user type to 2. The other mode
                        // confirms the family-number change, notifies subscribers through EventBus
                        // and closes.
                        if (pageType.equals("2")) {
                            changeRole(2);
                        } else {
                            ToastUtils.showToastInUIThread("你变更亲情号成功");
                            EventBus.getDefault().post(new Event.UpdateUserInfoEvent());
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

    private void changeRole(int type) {
        // Uses the phone of the stored user again, the same source as loginName. On success,
        // subscribers are notified and MainActivity starts with NEW_TASK | CLEAR_TASK, which drops
        // the existing back stack before this screen finishes.
        RequestClient.UpdateUserType(BaseApplication.getUser_2().getPhone(), type, new ResponseCallBack() {
            @Override
            public void onSuccess(String responseInfo) {
                EventBus.getDefault().post(new Event.UpdateUserInfoEvent());
                Intent intent = new Intent(CompleteInfoActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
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
     * 检查身份证信息
     */
    private void getCardInfo(String configuration) {


        // Any successful reply reveals the center and end sections. An empty reply means no
        // student was found, so the class label opens SpecialtyOneSectionListActivity with request
        // code 300, whose result is handled in onActivityResult. A non-empty reply swaps the ID
        // label's listener for a no-op, which locks the number, and fills the name and class from
        // the parsed StuInfo.
        RequestClient.getStuInfo(configuration, new ResponseCallBack() {
            @Override
            public void onSuccess(String responseInfo) {
                llCenter.setVisibility(View.VISIBLE);
                llEnd.setVisibility(View.VISIBLE);
                if (EmptyUtils.isEmpty(responseInfo)) {//未查询到信息
                    tvClass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpecialtyOneSectionListActivity.launch(CompleteInfoActivity.this, 300, "7");
                        }
                    });
                } else {
                    tvCardCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    //解析身份证信息
                    StuInfo stuInfo = GsonUtils.convertObject(responseInfo, StuInfo.class);
                    edName.setText(stuInfo.getName());
                    // The name field loses focus ability, so the user cannot type over the name
                    // from the lookup.
                    edName.setFocusable(false);
                    edName.setEnabled(true);

                    // split takes a regex, so the bar is escaped. The last three segments are
                    // joined with spaces: "a|b|c|d" shows "b c d". A full name with fewer than
                    // three segments would index below zero and throw.
                    String[] strings = stuInfo.getArea().getFullName().split("\\|");
                    tvClass.setText(strings[strings.length - 3] + " " + strings[strings.length - 2] + " " + strings[strings.length - 1]);
                    // The area id becomes classId, which satisfies the mode "2" class check at
                    // submit.
                    classId = stuInfo.getArea().getId();
                    setDataTextColor(tvClass);
                }
            }
        });
    }

    /**
     * Builds the intent through Router with pageType as a string extra, the only extra this screen
     * reads.
     */
    public static void launch(Activity activity, String pageType) {
        Router.newIntent(activity)
                .to(CompleteInfoActivity.class)
                .data(new Bundle())
                .putString("pageType", pageType)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated with BindView remain null until this binding runs.
        ButterKnife.bind(this);
    }

    /**
     * Applies the same dark color used elsewhere once a field holds real data instead of a
     * placeholder.
     */
    private void setDataTextColor(TextView text) {
        text.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the class picker started with request code 300 and result 101. The three
        // level names are joined with spaces for display, and the third-level id becomes classId.
        // Any other result leaves the class unchanged.
        if (requestCode == 300 && resultCode == 101) {

            tvClass.setText(data.getStringExtra("speciltyOneName") + " "
                    + data.getStringExtra("speciltyTwoName") + " "
                    + data.getStringExtra("speciltyThreeName"));
            classId = data.getStringExtra("speciltyThreeId");
            setDataTextColor(tvClass);
        }
    }
}
