/*
 * Login screen that checks the typed phone number and password, asks the server for a token, and
 * then opens MainActivity. The work is split across overrides of BaseActivity's hooks.
 * getIntentData reads the request code. initView styles the status bar and, in debuggable builds,
 * adds a button that cycles through preset test accounts. initData pre-fills the last saved phone
 * number, and setListener wires every view. Two TextWatchers cap input length while typing, the
 * login button runs the remaining checks, and getToken calls RequestClient.tlogin; isCheck and
 * tvErrorTip are shared by the watchers, the button and the request callbacks.
 */
package com.garritro.zszjc.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.base.UtilsStyle;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.kit.LogUtils;
import com.example.exploitlibrary.kit.PreferencesUtils;
import com.example.exploitlibrary.kit.UIUtils;
import com.example.exploitlibrary.router.Router;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.FastClick;
import com.garritro.zszjc.utils.PhoneUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.ClearEditText;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.et_telephone)
    ClearEditText etTelephone;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.llyt_alpha_bg)
    LinearLayout llytAlphaBg;
    @BindView(R.id.btn_switch_account)
    Button btnSwitchAccount;
    @BindView(R.id.tv_acout_name)
    TextView tvAcoutName;
    private boolean internet;
    private boolean wifi;
    private ConnectivityManager con;
    /**
     * Position in the debug account lists; -1 means no account has been chosen yet, so the first
     * switch click lands on 0.
     */
    private int index = -1;
    /**
     * Parallel lists of phone numbers, passwords and labels, created only in debuggable builds;
     * one index reads all three, so they must always grow together.
     */
    private List<String> acount, passList, nameList;
    private int requestCode;
    /**
     * Privacy-policy consent flag toggled by the checkbox; it starts true, so a user who never
     * touches the box can still log in.
     */
    private boolean isCheck = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Defaults to 0 when the activity was started through the launch overload that takes no
        // request code.
        requestCode = getIntent().getIntExtra("requestCode", 0);
    }

    /**
     * Lollipop is required because Window.setStatusBarColor only exists from that API level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        // Paints the status bar white; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set before
        // setStatusBarColor takes effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_ffffff));
        UtilsStyle.statusBarLightMode(this);

        // Debuggable builds only: fills the three parallel lists and shows the switch button and
        // its label; in other builds the lists stay null and the button keeps the visibility the
        // layout gives it.
        if (LogUtils.isApkDebugable(this)) {
            acount = new ArrayList<>();
            passList = new ArrayList<>();
            nameList = new ArrayList<>();
            acount.add("13800000001");
            passList.add("test_password_1");
            nameList.add("张三账号(老师)");
            acount.add("13800000002");
            passList.add("test_password_1");
            nameList.add("李四");
            acount.add("13800000003");
            passList.add("test_password_1");
            nameList.add("王五（学生）");
            acount.add("13800000004");
            passList.add("test_password_1");
            nameList.add("赵六（家长）");
            acount.add("13800000005");
            passList.add("test_password_2");
            nameList.add("钱七账号（学生）");
            acount.add("13800000006");
            passList.add("test_password_3");
            nameList.add("孙八 的账户");
            acount.add("13800000007");
            passList.add("test_password_1");
            nameList.add("周九账号");
            btnSwitchAccount.setVisibility(View.VISIBLE);
            tvAcoutName.setVisibility(View.VISIBLE);
            btnSwitchAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Advances and wraps: with 7 accounts, the first click takes index from -1 to
                    // 0, then 0→1 … 5→6, and at 6 the test index < 6 fails, so index resets to 0.
                    if (index < acount.size() - 1) {
                        index++;
                    } else {
                        index = 0;
                    }
                    tvAcoutName.setText(nameList.get(index));
                    // Setting these texts fires the phone and password TextWatchers, so
                    // backgrounds and colours update as if the values had been typed.
                    etTelephone.setText(acount.get(index));
                    etPassword.setText(passList.get(index));
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pre-fills the phone number saved under "phone_number" and puts the cursor after its last
        // digit; an empty or missing value leaves the field untouched.
        String phoneNumber = PreferencesUtils.getInstance().getString(this, "phone_number");
        if (!TextUtils.isEmpty(phoneNumber)) {
            etTelephone.setText(phoneNumber);
            etTelephone.setSelection(phoneNumber.length());
        }
        // The keyboard request is posted 300 ms later, so it runs after initData has returned
        // rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtils.showKeyboard(context, etTelephone);
            }
        }, 300);
    }

    @Override
    public void setListener() {
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon follows isCheck, and login is refused while it is false.
                if (isCheck) {
                    isCheck = false;
                    checkbox.setBackgroundResource(R.mipmap.circle_no);
                } else {
                    isCheck = true;
                    checkbox.setBackgroundResource(R.mipmap.circle);
                }
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(LoginActivity.this, "http://app-host.example/upload/help/privacy.html");
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.launch(LoginActivity.this);
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordActivity.launch(LoginActivity.this, ResetPasswordActivity.FORGET_PASSWORD);
            }
        });

        /**
         * 更改输入框背景，在输入框获取焦点的时候，背景更改
         */
        etTelephone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                // Background follows focus or content: a field that holds text keeps the focused
                // look even after it loses focus.
                if (etTelephone.getText().length() > 0) {
                    setEditTextBackground(etTelephone, hasFocus, true);
                } else {
                    setEditTextBackground(etTelephone, hasFocus, false);
                }
            }
        });

        etTelephone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the field still gains focus and
                // places the cursor as usual.
                changeScrollView();
                return false;
            }
        });
        //手机号码输入框
        /**
         * 对手机号码位数进行限制
         */
        etTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = etTelephone.getText();
                int len = editable.length();
                // Every edit resets both fields to the normal text colour, which clears any red
                // left by a failed login check.
                etTelephone.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_333333));
                etPassword.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_333333));
                if (len > 0) {
                    setEditTextBackground(etTelephone, etTelephone.hasFocus(), true);
                } else {
                    setEditTextBackground(etTelephone, etTelephone.hasFocus(), false);
                }
                // Over 11 characters (for example a 13-digit paste), the text is cut to its first
                // 11 and the cursor is restored. setText re-enters this watcher with length 11,
                // which matches neither branch, so the recursion stops there.
                if (len > 11) {
                    ToastUtils.getInstance().showToast("手机号码不能超过11位!");
                    tvErrorTip.setText("手机号码不能超过11位!");
                    etTelephone.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_ff2a2a));
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 11);
                    etTelephone.setText(newStr);
                    editable = etTelephone.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                } else if (len < 11) {
                    // Under 11 the error tip is cleared; at exactly 11 neither branch runs, so a
                    // tip set earlier stays visible.
                    tvErrorTip.setText("");
                    etTelephone.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                }
            }
        });

        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                changeScrollView();
                return false;
            }
        });
        /**
         * 更改输入框背景，在输入框获取焦点的时候，背景更改
         */
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (etPassword.getText().length() > 0) {
                    setEditTextBackground(etPassword, hasFocus, true);
                } else {
                    setEditTextBackground(etPassword, hasFocus, false);
                }
            }
        });

        /**
         * 对密码位数进行限制
         */
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etTelephone.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_333333));
                etPassword.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_333333));
                Editable editable = etPassword.getText();
                int len = editable.length();
                if (len > 0) {
                    setEditTextBackground(etPassword, etPassword.hasFocus(), true);
                } else {
                    setEditTextBackground(etPassword, etPassword.hasFocus(), false);
                }
                // Passwords over 20 characters are cut to 20 the same way as the phone number, but
                // with a rule tip instead of a toast; the re-entered call sees length 20 and
                // changes nothing.
                if (len > 20) {
                    tvErrorTip.setText("请设置6-20位的密码，可使用英文和数字结合");
                    etPassword.setTextColor(ContextCompat.getColor(context, R.color.color_ff2a2a));
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 20);
                    etPassword.setText(newStr);
                    editable = etPassword.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                } else if (len < 20) {
                    // Below 20 the tip is cleared; at exactly 20 it is left as it was.
                    tvErrorTip.setText("");
                    etPassword.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                }
            }
        });

        /**
         * 登录按钮的点击事件
         */
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideKeyboard(LoginActivity.this);
                checkConnectNet();
                // With no active network, or one that reports itself unavailable, only the
                // settings dialog appears and none of the field checks run.
                if (!isNetworkConnected(LoginActivity.this)) {
                    showSetNetWorkDilog();
                } else {
                    // The checks run in order: empty phone, phone format, empty password, password
                    // shorter than 6, privacy policy not ticked. Only the first failure is shown.
                    // The 20-character upper bound is enforced while typing.
                    if (TextUtils.isEmpty(etTelephone.getText().toString())) {
                        ToastUtils.showToastInUIThread("请输入手机号");
                        tvErrorTip.setText("请输入手机号");
                    } else if (!PhoneUtils.checkPhoneNum(etTelephone.getText().toString())) {
                        ToastUtils.showToastInUIThread("请输入有效的手机号码");
                        tvErrorTip.setText("请输入有效的手机号码");
                        // Only the phone-format and short-password failures turn the text red; the
                        // watchers restore the normal colour on the next edit of either field.
                        etTelephone.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_ff2a2a));
                    } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                        ToastUtils.showToastInUIThread("请输入密码");
                        tvErrorTip.setText("请输入密码");
                    } else if (etPassword.getText().toString().length() < 6) {
                        ToastUtils.showToastInUIThread("请输入6-20位的密码");
                        tvErrorTip.setText("请输入6-20位的密码");
                        etPassword.setTextColor(ContextCompat.getColor(context, R.color.color_ff2a2a));
                    } else if (!isCheck) {
                        ToastUtils.showToastInUIThread("请先阅读并同意隐私政策");
                        tvErrorTip.setText("请先阅读并同意隐私政策");
                    } else {
                        // 从服务器 验证用户名和密码
                        //调用接口
                        getToken();
                    }
                }
            }
        });
    }

    /**
     * 设置控件的背景
     *
     * @param editText
     * @param hasFocus  是否获取焦点，true表示获取焦点，false表示失去焦点
     * @param hasNumber 是否已输入了号码，true表示已输入，false表示未输入
     */
    public void setEditTextBackground(EditText editText, boolean hasFocus, boolean hasNumber) {
        // A field that is focused or non-empty gets the focused shape and a grey hint; only an
        // empty, unfocused field gets the normal shape with a white hint. The phone and password
        // fields both use these telephone drawables.
        if (hasFocus || hasNumber) {
            //获取获取焦点或者号码不为空的时候
            editText.setBackgroundResource(R.drawable.shape_edt_telephone_focused);
            editText.setHintTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else {
            //没有获取焦点，同时号码为空的时候
            editText.setBackgroundResource(R.drawable.shape_edt_telephone_normal);
            editText.setHintTextColor(ContextCompat.getColor(this, android.R.color.white));
        }
    }

    /*
     * 获取token
     * */
    public void getToken() {
        // FastClick.isFastClick gates the request, so a click it reports as too fast sends nothing
        // and shows no loading view.
        if (!FastClick.isFastClick()) {
            // The loading view stays up until onFinished hides it.
            multipleStatusView.showLoading();
            RequestClient.tlogin(etTelephone.getText().toString(), etPassword.getText().toString(), new ResponseCallBack() {

                @Override
                public void onSuccess(String token) {
                    // An empty token is ignored: the screen stays open and no message is shown.
                    if (!EmptyUtils.isEmpty(token)) {
                        // 保存用户配置信息
                        BaseApplication.setToken(token);
                        AppConfUtils.putToken(token);
                        AppConfUtils.putStuInfo(null);
                        EventBus.getDefault().post(new Event.UpdateUserInfoEvent());
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                }

                @Override
                public void onResponseCode(int code, String errorMsg) {
                    // Order matters: the exact "用户未注册" text is checked first, then any message
                    // containing "错误" is shown as the generic wrong-credentials text, and anything
                    // else is shown as received. errorMsg is expected to be non-null, since equals
                    // is called on it.
                    if (errorMsg.equals("用户未注册")) {
                        ToastUtils.showToastInUIThread("用户未注册");
                        tvErrorTip.setText("用户未注册");
                    } else if (errorMsg.contains("错误")) {
                        ToastUtils.showToastInUIThread("账号或密码错误");
                        tvErrorTip.setText("账号或密码错误");
                    } else {
                        ToastUtils.showToastInUIThread(errorMsg);
                        tvErrorTip.setText(errorMsg);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Hides the loading view that getToken showed before sending the request.
                    multipleStatusView.showNone();
                }
            });
        }
    }


    /**
     * 检测设备连接的网络是否可用
     */
    private void checkConnectNet() {
        ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo() 在设备不支持该网络类型时返回 null
        NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            wifiInfo.isConnectedOrConnecting();
        }
        NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            mobileInfo.isConnectedOrConnecting();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result from here that returns RESULT_OK also closes the login
        // screen, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void changeScrollView() {
    }

    public void showSetNetWorkDilog() {
        // Confirm opens the system Settings screen; cancel runs no code of its own here.
        CustomDialog.showRadioDialog(LoginActivity.this, "当前网络不可用，请检查你的网络设置", "去设置",
                3, "#ff8a33", new CustomDialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // returns NetworkInfo.isAvailable for the active network.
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

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(LoginActivity.class)
                .launch();
    }

    /**
     * Passes requestCode both to Router's requestCode and as the "requestCode" extra, which
     * getIntentData reads back.
     */
    public static void launch(Activity activity, int requestCode) {
        Router.newIntent(activity)
                .to(LoginActivity.class)
                .requestCode(requestCode)
                .putInt("requestCode", requestCode)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
