/*
 * Lets a card holder change the card password. launch passes an employee code and a user name as
 * extras, getIntentData reads them, and initData shows the name. The confirm button validates the
 * three password fields and only then calls changePassWord. That sends the code with the old and
 * new passwords, and after a success toast the screen closes.
 */
package com.garritro.zszjc.activity.campuscard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

public class CardChangPasswprdActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.ed_old_password)
    EditText edOldPassword;
    @BindView(R.id.ed_new_password)
    EditText edNewPassword;
    @BindView(R.id.ed_auth_password)
    EditText edAuthPassword;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Sent as the account key to changePWD; read from the "empCode" extra.
     */
    private String empCode;
    private String userName;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvName.setText(userName);
    }

    private void changePassWord() {
        msvTemp.showLoading();
        // Sends only the old and new passwords; the confirmation field is used solely in the local
        // check.
        RequestClient.changePWD(empCode, edOldPassword.getText().toString(), edNewPassword.getText().toString(), new ResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.getInstance().showToast("密码修改成功");
                finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Clears the loading view once the request finishes.
                msvTemp.showNone();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both values come from the extras put by launch; starting this screen another way leaves
        // them null.
        empCode=getIntent().getStringExtra("empCode");
        userName=getIntent().getStringExtra("userName");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_change_password;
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
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: the old password must be
                // non-empty, the new password and its confirmation must each have at least six
                // characters, and the two must match.
                if (EmptyUtils.isEmpty(edOldPassword.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入旧密码");
                } else if (edNewPassword.getText().toString().length() < 6) {
                    ToastUtils.getInstance().showToast("请输入6-16位新密码");
                } else if (edAuthPassword.getText().toString().length() < 6) {
                    ToastUtils.getInstance().showToast("请再次输入6-16位新密码");

                } else if (!edAuthPassword.getText().toString().equals(edNewPassword.getText().toString())) {
                    ToastUtils.getInstance().showToast("两次输入的密码不一致，请确认");
                } else {
                    changePassWord();
                }
            }
        });
    }

    public static void launch(Activity activity, String empCode, String userName) {
        // Extras go under "empCode" and "userName", the keys getIntentData reads back.
        Router.newIntent(activity).to(CardChangPasswprdActivity.class).
                data(new Bundle()).putString("empCode", empCode).putString("userName",userName).
                launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
