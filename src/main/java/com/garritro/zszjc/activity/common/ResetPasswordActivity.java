/*
 * Screen where a user sets a new password, either after forgetting it or, with the phone number
 * locked to the signed-in user's, when changing it. The "pageType" extra put in by launch() is
 * read in getIntentData(), and initData() uses it to pick the title and whether the phone field
 * can be edited. Text watchers cap the phone at 11 characters and the password at 20, and both
 * write hints to the shared tvErrorTip. The code button and the submit button both check
 * connectivity first and offer the system settings when offline. Otherwise they validate the
 * fields and send the SMS-code request or the password update through RequestClient, with
 * FastClick suppressing repeated taps.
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

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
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

public class ResetPasswordActivity extends BaseActivity{

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.ed_auth_code)
    EditText edAuthCode;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;


    /**
     * Holds the "pageType" extra; only the value 1 (FORGET_PASSWORD) selects the forgot-password
     * setup, and every other value gets the change-password one.
     */
    private int pageType;
    public static int FORGET_PASSWORD=1;//忘记密码
    public static int RESET_PASSWORD=2;//重设密码

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Defaults to 0 when the extra is missing, which initData() treats like RESET_PASSWORD
        // because it only tests for 1.
        pageType=getIntent().getIntExtra("pageType",0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if(pageType==1){
            titleBar.setTitle("忘记密码");
        }else{
            // When changing the password, the phone is prefilled from the logged-in user and made
            // non-editable, so the watcher and the button checks see that number.
            edPhone.setText(BaseApplication.getUser_2().getPhone());
            edPhone.setFocusable(false);
            edPhone.setEnabled(false);
            titleBar.setTitle("更改密码");
        }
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
        /**
         * 输入框限制
         */
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rereads the field rather than using the passed Editable. Example: pasting 13
                // digits with the cursor at 13 sets the warning, keeps the first 11 digits and
                // moves the cursor to 11.
                Editable editable2 = edPhone.getText();
                int len = editable2.length();
                edPhone.setTextColor(ContextCompat.getColor(ResetPasswordActivity.this,R.color.color_333333));
                if (len > 11) {
                    tvErrorTip.setText("手机号码不能超过11位!");
                    int selEndIndex = Selection.getSelectionEnd(editable2);
                    String str = editable2.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 11);
                    // setText re-enters this watcher, but at exactly 11 characters neither branch
                    // runs, so the warning set just above stays visible.
                    edPhone.setText(newStr);
                    editable2 = edPhone.getText();
                    //新字符串的长度
                    int newLen = editable2.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        // Clamps the old cursor position so setSelection never gets an index past
                        // the shortened text.
                        selEndIndex = editable2.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable2, selEndIndex);
                }
                else if(len< 11){
                    tvErrorTip.setText("");
                    edPhone.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons check the network before validating; when offline only the settings
                // dialog appears.
                if (!isNetworkConnected(ResetPasswordActivity.this)) {
                    showSetNetWorkDilog();
                } else {
                    // Checks run in order and stop at the first failure, so tvErrorTip shows one
                    // message at a time. The 6–20 password range is enforced here, while the
                    // watcher only trims anything above 20.
                    if(TextUtils.isEmpty(edPhone.getText().toString())){
                        tvErrorTip.setText("请输入手机号码");
                    }else if(! PhoneUtils.checkPhoneNum(edPhone.getText().toString())){
                        tvErrorTip.setText("请输入有效的手机号码");
                    }else if(TextUtils.isEmpty(edPassword.getText().toString())){
                        tvErrorTip.setText("请输入密码");
                    }else if(edPassword.getText().length()<6||edPassword.getText().length()>20){
                        tvErrorTip.setText("请设置6-20位的密码，可使用英文和数字结合");
                    }else if(TextUtils.isEmpty(edAuthCode.getText().toString())){
                        tvErrorTip.setText("请输入验证码");
                    }else{
                        register();
                    }
                }
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNetworkConnected(ResetPasswordActivity.this)) {
                    showSetNetWorkDilog();
                } else {
                if(TextUtils.isEmpty(edPhone.getText().toString())){
                    tvErrorTip.setText("请输入手机号码");
                }else if(! PhoneUtils.checkPhoneNum(edPhone.getText().toString())){
                    tvErrorTip.setText("请输入有效的手机号码");
                }else{
                    tvErrorTip.setText("");

                    // Runs only when FastClick reports no rapid repeat. A new CodeUtil bound to
                    // btnGetCode is made on each accepted tap, and its countdown is started only
                    // in onSuccess.
                    if (!FastClick.isFastClick()) {
                    final CodeUtil mCodeUtil = new CodeUtil(ResetPasswordActivity.this, btnGetCode);
                    // Sends the phone number and the SMS template identifier; onError and
                    // onFinished only defer to the base callback.
                    RequestClient.getCode(edPhone.getText().toString(), "SMS_155615049 ", new ResponseCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            ToastUtils.getInstance().showToast("获取验证码成功，请注意查收");
                            mCodeUtil.getMyCount().start();
                        }

                        @Override
                        public void onError() {
                            super.onError();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                    });
                    }}
                }
            }
        });

        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edPassword.setTextColor(ContextCompat.getColor(ResetPasswordActivity.this,R.color.color_333333));
                Editable editable2 = edPassword.getText();
                int len = editable2.length();
                // Uses the same truncate-and-restore-cursor steps as the phone field, with 20 as
                // the limit; a 22-character paste keeps the first 20.
                if (len > 20) {
                    tvErrorTip.setText("请设置6-20位的密码，可使用英文和数字结合");
                    int selEndIndex = Selection.getSelectionEnd(editable2);
                    String str = editable2.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 20);
                    edPassword.setText(newStr);
                    editable2 = edPassword.getText();
                    //新字符串的长度
                    int newLen = editable2.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable2.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable2, selEndIndex);
                }
                else if(len< 20){
                    tvErrorTip.setText("");
                    edPassword.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                }
            }
        });
    }

    /**
     * Puts pageType, normally FORGET_PASSWORD or RESET_PASSWORD, into a new Bundle under the
     * "pageType" key that getIntentData() reads.
     */
    public static void launch(Activity activity, int pageType) {
        Router.newIntent(activity)
                .to(ResetPasswordActivity.class)
                .data(new Bundle())
                .putInt("pageType", pageType)
                .launch();
    }
//重设密码
    public void register() {
        // Skipped when FastClick reports a rapid repeat. The loading view is shown before the
        // request and hidden only in onFinished; onSuccess shows a toast and closes the screen.
        if (!FastClick.isFastClick()) {
            multipleStatusView.showLoading();
            RequestClient.updatePassword(edPhone.getText().toString(), edAuthCode.getText().toString()
                    , edPassword.getText().toString(), new ResponseCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            ToastUtils.getInstance().showToast("修改密码成功");
                            finish();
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
     * 未联网弹出提示
     */
    public void showSetNetWorkDilog() {
        // Shown whenever isNetworkConnected() returns false before a request.
        CustomDialog.showRadioDialog(this, "当前网络不可用，请检查你的网络设置", "去设置", 3
                , "#ff8a33", new CustomDialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // Confirm opens the device's main Settings screen; cancel does nothing
                        // here.
                        Intent intent = new Intent( Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     *
     * @param context
     * @return
     *
     * 根据网络状态判断是否有可用网络
     * 有可用网络为true,否则为false
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports NetworkInfo.isAvailable().
        if (context != null) {
            // 获取手机所有连接管理对象(包括对wi-fi,net等连接的管理)
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取当前网络 NetworkInfo 包含 所有网络信息 例如: CONNECTED DISCONNEVTED
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // 判断当前网络是否可用
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
