/*
 * Shows the signed-in user's profile header and a menu of account actions. initData creates the
 * Tencent instance, draws the header from the user cached in BaseApplication, and posts the JPush
 * registration ID when a token exists. When the fragment becomes visible again or an
 * UpdateUserInfoEvent arrives, userInfo fetches the user from the server, caches it and redraws
 * through initUserInfo; a LogoutEvent redraws from the cache alone. Click handlers open other
 * activities, a bottom share dialog, or a confirm-then-dial dialog, and SMS sharing waits for the
 * SEND_SMS permission before the composer opens.
 */
package com.garritro.zszjc.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.exploitlibrary.base.AbstractFragment;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.permission.EasyPermissions;
import com.example.exploitlibrary.view.TitleBar;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.common.FeedbackActivity;
import com.garritro.zszjc.activity.common.LoginActivity;
import com.garritro.zszjc.activity.common.RechargeRecordActivity;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.activity.user.CompleteInfoActivity;
import com.garritro.zszjc.activity.user.EditUserActivity;
import com.garritro.zszjc.activity.user.SettingActivity;
import com.garritro.zszjc.activity.user.StuSiginListActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.User;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.TextViewUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.utils.WeixinUtil;
import com.garritro.zszjc.view.CustomDialog;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class MeFragment extends AbstractFragment implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rlyt_user_avatar)
    RelativeLayout rlytUserAvatar;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_common_problem)
    TextView tvCommonProblem;
    @BindView(R.id.tv_customer_service_telephone)
    TextView tvCustomerServiceTelephone;
    @BindView(R.id.tv_rechargr_application)
    TextView tvMyLoanApplication;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_stu_sigin)
    TextView tvStuSigin;
    @BindView(R.id.ll_sigin)
    LinearLayout llSigin;
    /**
     * Holds the user last read by initUserInfo, or null when no user is cached; clearData also
     * sets it to null.
     */
    private User mUser;
    /**
     * The share bottom dialog that is currently open; each openShareDialog call replaces it, and
     * every option in the dialog dismisses it before acting.
     */
    private Dialog mDialog;
    /**
     * Created in initData; only the QQ share option uses it, so it must exist before the share
     * dialog is opened.
     */
    private Tencent mTencent;
    /**
     * Request code 2 is passed to EasyPermissions and matched again in onRequestPermissionsResult.
     * Because it is a final int set from a constant, it can be used as a switch case label.
     */
    private final int SmsPermission = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is created before the header is drawn, and it is reused for every later QQ
        // share.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        super.initData(savedInstanceState);
        initUserInfo();
        if (!EmptyUtils.isEmpty(BaseApplication.getToken())) {
            saveDeviceID();
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Redraws the header from BaseApplication.getUser_2 without any network call. Both the server
     * refresh and the logout event end here.
     */
    public void initUserInfo() {
        mUser = BaseApplication.getUser_2();
        if (mUser != null) {
            // The avatar is cropped to a circle and set only in onResourceReady, so the image view
            // changes once the load finishes.
            Glide.with(context).load(mUser.getPhoto()).bitmapTransform(new CropCircleTransformation(context))
                    .placeholder(R.mipmap.default_diagram_someone_circular)
                    .error(R.mipmap.default_diagram_someone_circular)
                    .crossFade()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            ivUserAvatar.setImageDrawable(resource);
                        }
                    });
            // A user with an empty name is shown by phone number instead.
            if (EmptyUtils.isEmpty(mUser.getName())) {
                TextViewUtils.setText(tvUserName, mUser.getPhone());
            } else {
                TextViewUtils.setText(tvUserName, mUser.getName());
            }
            // Only user type "25" shows the sign-in row; every other type, and the logged-out
            // branch, hide it.
            if (mUser.getUserType().equals("25")) {
                llSigin.setVisibility(View.VISIBLE);
            } else {
                llSigin.setVisibility(View.GONE);
            }
            // The hint and the auth button are hidden first. Types "6" and "3" only change the
            // hint's text, and an unmatched type leaves the status badge as it was.
            tvHint.setVisibility(View.GONE);
            tvAuth.setVisibility(View.GONE);
            if (mUser.getUserType().equals("6")) {
                tvStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.status_red));

                tvStatus.setText("游客");
                tvHint.setText("点击切换当前角色");
            } else if (mUser.getUserType().equals("2")) {
                tvStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.status_blue));

                tvStatus.setText("在校生");
                tvAuth.setVisibility(View.VISIBLE);
            } else if (mUser.getUserType().equals("3")) {
                tvStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.status_yellow));
                tvStatus.setText("家长");
                // For type "3", the hint text is set only when the authorization state is "0";
                // otherwise the hint keeps its previous text.
                if (mUser.getAuthorizationState().equals("0")) {
                    tvHint.setText("您当前未绑定亲情号，请联系你的小孩");
                }
            } else if (mUser.getUserType().equals("4")) {
                tvStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.status_zise));
                tvStatus.setText("铁科\n学生");
            } else if (mUser.getUserType().equals("1")) {
                tvStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.status_lvse));
                tvStatus.setText("新生");
            }
        } else {
            tvUserName.setText("点击登录");
            llSigin.setVisibility(View.GONE);
            tvAuth.setVisibility(View.GONE);
            ivUserAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.default_diagram_someone_circular));
        }
    }

    /**
     * Wires the menu rows. Rows that need an account check the token at click time rather than
     * when the listener is registered.
     */
    @Override
    public void setListener() {
        super.setListener();
        tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompleteInfoActivity.launch(getActivity(), "1");
            }
        });
        tvStuSigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StuSiginListActivity.launch(getActivity(), "sigin");
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.launch(getActivity());
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareDialog();
            }
        });
        // Tapping the header opens login when there is no token, and the profile editor when there
        // is one.
        rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                    LoginActivity.launch(getActivity());
                } else {
                    EditUserActivity.launch(getActivity());
                }
            }
        });
        tvCommonProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.launch(activity, "http://app.example/upload/help/helpQuestion.html");
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.launch(activity);
            }
        });

        // The token is checked before the card. For example, a logged-in user with no card gets
        // the bind-card toast and no navigation.
        tvMyLoanApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(BaseApplication.getToken())) {
                    ToastUtils.getInstance().showToast("您还未登录请先登录");
                } else if (EmptyUtils.isEmpty(BaseApplication.getCardBean())) {
                    ToastUtils.getInstance().showToast("您还未绑卡请先绑卡");
                } else {
                    // The list reads the card's PCode from BaseApplication, as from the Card tab.
                    BaseApplication.setpCode(BaseApplication.getCardBean().getPCode());
                    RechargeRecordActivity.launch(getActivity());
                }
            }
        });
        // Passes the fragment's context, which toTokenPhoto later casts to Activity.
        tvCustomerServiceTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTokenPhoto(context);
            }
        });
    }

    /**
     * Resets only the avatar and the name; the badge, the sign-in row and the auth button keep
     * their state until initUserInfo runs.
     */
    public void clearData() {
        mUser = null;
        ivUserAvatar.setImageResource(R.mipmap.default_diagram_someone_circular);
        tvUserName.setText("点击登录");
    }

    public void openShareDialog() {
        // The layout is inflated with no parent because the dialog owns the view, and the option
        // listeners below are looked up inside it.
        View shareView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share, null);
        mDialog = CustomDialog.showBottomDialog(getContext(), shareView, Gravity.BOTTOM);
        shareView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Both of these options send the same title, summary, image and link; they differ
                // only in the last argument, 0 here and 1 in the next option.
                WeixinUtil.shareUrl(getContext(), "掌上职教城", "北辰学苑掌上职教城幼师版", "http://10.200.1.199:8080/upload//20190620/288f0ef8a12345cb9d4c77be0fac3759.png",
                        "http://app.example/upload/appDownload/appdownload.html", 0);
            }
        });
        shareView.findViewById(R.id.iv_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                WeixinUtil.shareUrl(getContext(), "掌上职教城", "北辰学苑掌上职教城幼师版", "http://10.200.1.199:8080/upload//20190620/288f0ef8a12345cb9d4c77be0fac3759.png",
                        "http://app.example/upload/appDownload/appdownload.html", 1);
            }
        });
        shareView.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Builds the QQ default share from the same title, summary, link and image as the
                // other options, plus an app name.
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "掌上职教城");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "北辰学苑掌上职教城幼师版");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://app.example/upload/appDownload/appdownload.html");
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://10.200.1.199:8080/upload//20190620/288f0ef8a12345cb9d4c77be0fac3759.png");
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "掌上职教城");
                mTencent.shareToQQ(getActivity(), params, new ShareUiListener());
            }
        });
        shareView.findViewById(R.id.iv_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // When the permission is missing, the request is started and nothing opens here;
                // the composer is opened later from the permission callbacks.
                if (hasSmsPermission()) {
                    // An empty smsto: address lets the user pick the recipient, and the sms_body
                    // extra prefills the message text.
                    Uri uri = Uri.parse("smsto:");
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    String body = "掌上职教城\n下载地址\nhttp://app.example/upload/appDownload/appdownload.html";
                    i.putExtra("sms_body", body);
                    startActivity(i);
                }
            }
        });
        shareView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread, so the server fetch and the redraw it triggers touch views from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.UpdateUserInfoEvent event) {
        userInfo();
        saveDeviceID();
    }

    /**
     * Passed to shareToQQ. All three callbacks are empty, so a finished, failed or cancelled share
     * leaves the screen unchanged.
     */
    private class ShareUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Returns true only when SEND_SMS is already granted. Otherwise it starts the request with a
     * rationale message and returns false, so the caller skips opening the composer.
     */
    public boolean hasSmsPermission() {
        String[] perms = {Manifest.permission.SEND_SMS};
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, "发送短信需要获取短信发送权限，请允许授权", SmsPermission, perms);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks the token itself, so callers can call it without checking first. It reads the JPush
     * registration ID and sends it to the server, and the response is ignored.
     */
    public void saveDeviceID() {
        if (!EmptyUtils.isEmpty(BaseApplication.getToken())) {
            final String deviceId = JPushInterface.getRegistrationID(context);
            RequestClient.saveDeviceID(deviceId, new ResponseCallBack() {
                @Override
                public void onSuccess(String json) {
                }
            });
        }
    }

    /**
     * Redraws from the cached user only; no server fetch is made here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.LogoutEvent event) {
        initUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called when the fragment is shown or hidden with a transaction. Only becoming visible
     * refreshes the user and re-posts the device ID.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userInfo();
            saveDeviceID();
        }
    }

    /**
     * Reads the token through AppConfUtils, unlike the BaseApplication checks elsewhere in this
     * fragment. On success it parses the JSON into a User, stores the object in BaseApplication
     * and the raw JSON in AppConfUtils, then redraws through initUserInfo.
     */
    private void userInfo() {
        if (!EmptyUtils.isEmpty(AppConfUtils.getToken())) {
            RequestClient.getUserInfo(new ResponseCallBack() {
                @Override
                public void onSuccess(String json) {
                    User user = GsonUtils.convertObject(json, User.class);
                    BaseApplication.setUser(user);
                    AppConfUtils.putUser(json);
                    initUserInfo();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * @description 弹窗确认后拨打客服电话
     */
    public static void toTokenPhoto(final Context context) {
        // Shows a confirm dialog first and dials only when the user confirms. The context must be
        // an Activity, because confirm casts it before starting the intent.
        CustomDialog.showSelectDialog(context, "", "是否拨打电话：13000000000\n周一至周五（8:30-18:00）", "拨打电话", "取消", 17, new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "13000000000");
                intent.setData(data);
                ((Activity) context).startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only SmsPermission is handled here; any other request code falls through with no action.
        switch (requestCode) {
            case SmsPermission:
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a value of 0 or more
                // means granted. Only the first result is checked because SEND_SMS is the only
                // permission requested.
                if (grantResults.length > 0 && grantResults[0] >= 0) {
                    Uri uri = Uri.parse("smsto:");
                    Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                    String body = "掌上职教城\n下载地址\nhttp://app.example/upload/appDownload/appdownload.html";
                    i.putExtra("sms_body", body);
                    startActivity(i);
                }
                break;
        }
    }


    /**
     * The EasyPermissions grant callback opens the prefilled SMS composer without checking
     * requestCode; SmsPermission is the only request this fragment makes.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Uri uri = Uri.parse("smsto:");
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        String body = "掌上职教城\n下载地址\nhttp://app.example/upload/appDownload/appdownload.html";
        i.putExtra("sms_body", body);
        startActivity(i);
    }

    /**
     * A denial only logs the request code; the share dialog is already closed, so the user sees no
     * further response.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.d(requestCode + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
