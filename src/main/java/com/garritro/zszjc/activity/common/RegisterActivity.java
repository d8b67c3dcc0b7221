/*
 * Runs a registration screen that takes a name, phone number, SMS code, password, user type and
 * school, checks them locally, then asks the server for an SMS code and submits the registration
 * through RequestClient. The setListener method wires all the input handling. The userType and
 * schoolId fields are set by the user-type dialog and by onActivityResult, and register() reads
 * them when it builds the request. Both request buttons first check for an active network and show
 * a settings dialog if there is none. A successful registration stores the returned token, posts
 * an update event, opens MainActivity and closes this screen.
 */
package com.garritro.zszjc.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.campuscard.SchoolListActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.CodeUtil;
import com.garritro.zszjc.utils.FastClick;
import com.garritro.zszjc.utils.PhoneUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_auth_code)
    EditText edAuthCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_userType)
    TextView tvUserType;
    @BindView(R.id.ed_identityNo)
    EditText edIdentityNo;

    /**
     * Starts empty and becomes "2" or "3" only when an option is picked in the user-type dialog,
     * so register() sends an empty string if no type was chosen.
     */
    private String userType = "";
    /**
     * Default school id sent by register() until a school is picked and returned through
     * onActivityResult.
     */
    private String schoolId = "7";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Changes a field's text to color_333333 once it shows a value the user has picked.
     */
    private void setDataTextColor(TextView view) {
        view.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }

    @Override
    public void setListener() {
        super.setListener();
        // The title bar's left button closes the screen without setting a result.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //输入手机号码控制长度
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = edPhone.getText();
                int len = editable.length();
                edPhone.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_333333));

                // Example: pasting 13 digits with the cursor at 13 cuts the text to its first 11
                // characters, and the cursor index 13 is clamped to 11. setText fires
                // afterTextChanged again with length 11, which matches neither branch, so the tip
                // stays. At exactly 11 characters the tip is left unchanged.
                if (len > 11) {
                    tvErrorTip.setText("手机号码不能超过11位!");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 11);
                    edPhone.setText(newStr);
                    editable = edPhone.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                } else if (len < 11) {
                    // Any length below 11 clears the tip, including an error that was set by the
                    // register button's checks.
                    tvErrorTip.setText("");
                    edPhone.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                }
            }
        });
        tvSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the school list with 2. The chosen school comes back through
                // onActivityResult.
                SchoolListActivity.launch(RegisterActivity.this, 2);
            }
        });
        tvUserType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.showListDialog(RegisterActivity.this, "", new String[]{"学生", "家长"}, new CustomDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result, int index) {
                        // The picked text is compared with the two list labels. Any other result
                        // leaves userType as it was, but the field is still recoloured.
                        if (result.equals("学生")) {
                            userType = "2";
                            tvUserType.setText("学生");
                        } else if (result.equals("家长")) {
                            userType = "3";
                            tvUserType.setText("家长");
                        }
                        setDataTextColor(tvUserType);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation only runs once a network is available. Otherwise the settings dialog
                // is shown and nothing else happens.
                if (!isNetworkConnected(RegisterActivity.this)) {
                    showSetNetWorkDilog();
                } else {
                    // The checks run in order and stop at the first failure. That failure is shown
                    // in the tip and as a toast, except the password-length failure, which sets
                    // only the tip.
                    if (TextUtils.isEmpty(edName.getText().toString())) {
                        tvErrorTip.setText("请输入姓名");
                        ToastUtils.showToastInUIThread("请输入姓名");
                    } else if (TextUtils.isEmpty(edPhone.getText().toString())) {
                        tvErrorTip.setText("请输入手机号码");
                        ToastUtils.showToastInUIThread("请输入手机号码");
                    } else if (!PhoneUtils.checkPhoneNum(edPhone.getText().toString())) {
                        tvErrorTip.setText("请输入有效的手机号码");
                        ToastUtils.showToastInUIThread("请输入有效的手机号码");
                    } else if (TextUtils.isEmpty(edAuthCode.getText().toString())) {
                        tvErrorTip.setText("请输入验证码");
                        ToastUtils.showToastInUIThread("请输入验证码");
                    } else if (TextUtils.isEmpty(edPassword.getText().toString())) {
                        tvErrorTip.setText("请输入密码");
                        ToastUtils.showToastInUIThread("请输入密码");
                    } else if (edPassword.getText().length() < 6 || edPassword.getText().length() > 20) {
                        tvErrorTip.setText("请设置6-20位的密码，可使用英文和数字结合");

                    } else {
                        register();
                    }
                }
            }
        });
        /**
         *获取验证码按钮
         */
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetworkConnected(RegisterActivity.this)) {
                    showSetNetWorkDilog();
                } else {
                    // The phone must be non-empty and pass PhoneUtils.checkPhoneNum before a code
                    // is requested. Failures show only in the tip, with no toast.
                    if (TextUtils.isEmpty(edPhone.getText().toString())) {
                        tvErrorTip.setText("请输入手机号码");
                    } else if (!PhoneUtils.checkPhoneNum(edPhone.getText().toString())) {
                        tvErrorTip.setText("请输入有效的手机号码");
                    } else {
                        tvErrorTip.setText("");
                        //判断是否是快速点击
                        if (!FastClick.isFastClick()) {
                            multipleStatusView.showLoading();
                            // A new CodeUtil is bound to the get-code button for each request. Its
                            // countdown starts only in onSuccess, so a request that does not
                            // succeed leaves the button untouched.
                            CodeUtil mCodeUtil = new CodeUtil(RegisterActivity.this, btnGetCode);
                            RequestClient.getCode(edPhone.getText().toString(), "SMS_155615050 ", new ResponseCallBack() {
                                @Override
                                public void onSuccess(String response) {
                                    mCodeUtil.getMyCount().start();
                                    ToastUtils.getInstance().showToast("获取验证码成功，请注意查收");
                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    // Hides the loading view that was shown before the request.
                                    multipleStatusView.showNone();
                                }
                            });
                        }
                    }
                }
            }
        });
        //输入密码控制长度
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edPassword.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_333333));
                Editable editable = edPassword.getText();
                int len = editable.length();

                // Applies the same truncation and cursor clamping as the phone field, but at 20
                // characters. The re-fired callback at length 20 matches neither branch, so the
                // error tip stays visible.
                if (len > 20) {
                    tvErrorTip.setText("请设置6-20位的密码，可使用英文和数字结合");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 20);
                    edPassword.setText(newStr);
                    editable = edPassword.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                } else if (len < 20) {
                    // Below 20 characters the tip is cleared, even when the password is still
                    // shorter than the 6-character minimum that the register button enforces.
                    tvErrorTip.setText("");
                    edPassword.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                }
            }
        });
    }
    ///////////////////////////////衔接方法///////////////////////////////

    public static void launch(Activity activity) {
        // Starts this screen through Router with an empty Bundle. No extras are read here.
        Router.newIntent(activity)
                .to(RegisterActivity.class)
                .data(new Bundle())
                .launch();
    }

    ///////////////////////////////请求网络数据方法///////////////////////
    /**
     * @Description:注册
     * @Param:
     */
    public void register() {
//判断是否是快速点击
        if (!FastClick.isFastClick()) {
            // Shows loading only when the tap passes the FastClick check, so quick repeated taps
            // cannot send duplicate registrations.
            multipleStatusView.showLoading();
            // The field values are read when the call is made, together with the current userType
            // and schoolId fields.
            RequestClient.register(edPhone.getText().toString(), edName.getText().toString(), edAuthCode.getText().toString(), edPassword.getText().toString(), userType, schoolId, new ResponseCallBack() {
                @Override
                public void onSuccess(String response) {
                    // A non-empty response is taken as the token. It is kept in BaseApplication
                    // for the running app and also stored through AppConfUtils. An empty response
                    // does nothing beyond hiding the loading view in onFinished.
                    if (!EmptyUtils.isEmpty(response)) {
                        BaseApplication.setToken(response);
                        AppConfUtils.putToken(response);
                        ToastUtils.getInstance().showToast("注册成功");
                        //更新用户信息事件
                        EventBus.getDefault().post(new Event.UpdateUserInfoEvent());
                        // Opens MainActivity and then finishes, so the registration screen is not
                        // left behind it.
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    multipleStatusView.showNone();
                }
            });
        }
    }


    /**
     * @Description:设置网络
     * @Param:
     */
    public void showSetNetWorkDilog() {
        // Confirming opens the system Settings screen. Cancelling just closes the dialog.
        CustomDialog.showRadioDialog(this, "当前网络不可用，请检查你的网络设置", "去设置", 3, "#ff8a33", new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
                Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(mIntent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * @Description:判断网络是否连接成功
     * @Param:
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network. Otherwise it
        // reports NetworkInfo.isAvailable for the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * @Description:返回回调
     * @Param:
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 显示选择的学校
        if (requestCode == 200 && resultCode == 2) {
            schoolId = data.getStringExtra("schoolID");
            String schoolName = data.getStringExtra("schoolName");
            tvSchool.setText(schoolName);
            setDataTextColor(tvSchool);
        }

    }
}
