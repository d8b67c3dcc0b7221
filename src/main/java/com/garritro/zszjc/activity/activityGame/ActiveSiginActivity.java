/*
 * Collects an event sign-up form (name, phone, SMS code, organization, duty), requests the SMS
 * code and submits the form through RequestClient. The code button validates the phone before
 * requesting a code, and the sign-up button checks that every field is non-empty before calling
 * submit. A successful submission records the sign-up through AppConfUtils, which ActivityDetail
 * reads to decide whether to show its sign-up button. It then shows a dialog that closes the
 * screen. MultipleStatusView covers each request with a loading state.
 */
package com.garritro.zszjc.activity.activityGame;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.CodeUtil;
import com.garritro.zszjc.utils.FastClick;
import com.garritro.zszjc.utils.PhoneUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

/**
 * 活动报名
 */

public class ActiveSiginActivity extends BaseActivity {
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_auth_code)
    EditText edAuthCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ed_organization)
    EditText edOrganization;
    @BindView(R.id.ed_duty)
    EditText edDuty;
    @BindView(R.id.btn_login)
    Button btnSigin;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sigin_active;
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
        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnSigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in form order and only the first empty one is reported;
                // submit runs only when all five are non-empty. The phone format is checked only
                // by the code button, not here.
                if (EmptyUtils.isEmpty(edName.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入姓名");
                } else if (EmptyUtils.isEmpty(edPhone.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入手机号码");
                } else if (EmptyUtils.isEmpty(edAuthCode.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入验证码");
                } else if (EmptyUtils.isEmpty(edOrganization.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入单位");
                } else if (EmptyUtils.isEmpty(edDuty.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入职务");
                } else {
                    submit();
                }
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The format check runs only on non-empty input. A tap that FastClick flags as too
                // quick is ignored with no request and no message.
                if (TextUtils.isEmpty(edPhone.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入手机号码");
                } else if (!PhoneUtils.checkPhoneNum(edPhone.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入有效的手机号码");
                } else if (FastClick.isFastClick()) {

                } else {
                    msvTemp.showLoading();
                    // CodeUtil is built around btnGetCode before the request, but its countdown is
                    // started only in onSuccess, so it runs only after the server accepted the
                    // request.
                    final CodeUtil mCodeUtil = new CodeUtil(ActiveSiginActivity.this, btnGetCode);
                    RequestClient.getCode(edPhone.getText().toString(), "SMS_177554063 ",
                            new ResponseCallBack() {
                                @Override
                                public void onSuccess(String s) {
                                    mCodeUtil.getMyCount().start();
                                    ToastUtils.getInstance().showToast("获取验证码成功，请注意查收");
                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    // The loading state shown before the request is cleared only
                                    // here, not in onSuccess.
                                    msvTemp.showNone();
                                }
                            });
                }
            }
        });
    }

    private void submit() {
        msvTemp.showLoading();
        // Sends the five field texts in form order as entered; only the sign-up button's emptiness
        // checks guard them.
        RequestClient.activitySigin(edName.getText().toString(), edPhone.getText().toString()
                , edAuthCode.getText().toString(), edOrganization.getText().toString(), edDuty.getText().toString()
                , new ResponseCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        //修改存储状态
                        AppConfUtils.setFirstSigin();
                        // The flag is stored before the dialog appears, so it is kept even if the
                        // user leaves without answering the dialog.
                        showDiolg();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        msvTemp.showNone();
                    }
                });
    }

    private void showDiolg() {
        // Confirm and cancel both finish the activity, so the dialog only acknowledges the
        // success.
        CustomDialog.showRadioDialog(context, "恭喜您报名成功", Gravity.CENTER, new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ActiveSiginActivity.class)
                .data(new Bundle())
                .launch();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
