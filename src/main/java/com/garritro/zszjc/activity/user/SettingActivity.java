/*
 * Settings screen that shows the app version and links to contact, about and privacy pages, plus
 * password change and logout for a signed-in user only. Whether the signed-in items appear is
 * decided once in initView, from whether BaseApplication holds a token. Logout goes through a
 * confirm dialog and then a server call. Only if that call succeeds are the user and token
 * cleared, both in memory and in AppConfUtils storage, cookies removed and a fresh login screen
 * started as the only task. The loading view shown at the start of logout is hidden in onFinished.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.common.ContactInfoActivity;
import com.garritro.zszjc.activity.common.LoginActivity;
import com.garritro.zszjc.activity.common.ResetPasswordActivity;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.cookie.DbCookieStore;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    @BindView(R.id.btn_logout)
    Button btnLogout;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.tv_modify_password)
    TextView tvModifyPassword;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    @Override
    public int getLayoutId() {
     return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        tvModifyPassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetPasswordActivity.launch(SettingActivity.this, ResetPasswordActivity.RESET_PASSWORD);
            }
        });



        // An empty token counts as signed out ("未登录"), so logout, its divider line and password
        // change are set to GONE, which also frees their space. Any non-empty token shows all
        // three. The check runs only when the view is set up, so a token change while this screen
        // is open does not update it.
        if(EmptyUtils.isEmpty(BaseApplication.getToken())){//未登录
            btnLogout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tvModifyPassword.setVisibility(View.GONE);
        }else{
            btnLogout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvModifyPassword.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The prefix text means "current version". The version name comes from AppConfUtils for
        // this context.
        tvVersionCode.setText("当前版本"+AppConfUtils.getVersionName(this));
    }

    @Override
    public void setListener() {
        tvContactUs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactInfoActivity.launch(SettingActivity.this);
            }
        });

        tvAboutUs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // About and Privacy both open fixed pages in the in-app WebViewActivity rather
                // than a native screen.
                WebViewActivity.launch(SettingActivity.this, "http://app.example/upload/help/aboutUs.html");
            }
        });

        tvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(SettingActivity.this, "http://app.example/upload/help/privacy.html");
            }
        });

        titleBar.setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        super.setListener();
        btnLogout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout must be confirmed first. Cancel does nothing and leaves the session as it
                // is.
                CustomDialog.showSelectDialog(SettingActivity.this, "是否退出登录?", "确定", "取消", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        logout();
                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        });
    }

    /**
     * Sends this install's JPush registration ID with the logout request.
     */
    private void logout() {
        multipleStatusView.showLoading();
        String deviceId = JPushInterface.getRegistrationID(context);
        RequestClient.loginOut( deviceId,
                new ResponseCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        // User and token are set to null both in BaseApplication and in
                        // AppConfUtils storage. After this, BaseApplication.getToken, which
                        // initView checks, is empty.
                        BaseApplication.setUser(null);
                        AppConfUtils.putUser(null);
                        BaseApplication.setToken(null);
                        AppConfUtils.putToken(null);

                        // Subscribers receive a LogoutEvent before the screen changes. Stored
                        // cookies are then wiped, so later requests go out without the old session
                        // cookies.
                        EventBus.getDefault().post(new Event.LogoutEvent());
                        DbCookieStore.INSTANCE.removeAll();
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK finishes every activity in the task,
                        // so Back from the login screen cannot return to signed-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Hides the loading overlay that logout showed. A failed request skips
                        // onSuccess, so the stored user and token stay unchanged.
                        multipleStatusView.showNone();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields here, and any code that touches those views needs
        // this call to have run first.
        ButterKnife.bind(this);
    }

    /**
     * Opens the screen with an empty bundle because it reads no extras.
     */
    public static void launch(Activity context) {
        Router.newIntent(context)
                .to(SettingActivity.class)
                .data(new Bundle())
                .launch();
    }
}
