/*
 * Shows the stored user's avatar, nickname, sex, phone and masked identity number, and lets the
 * user change the avatar, nickname and sex. The values are read once from
 * BaseApplication.getUser_2() into the fields photoUrl, nickName, sexType and identityNo when the
 * view is initialised. Sex is picked in a list dialog, while avatar and nickname results are
 * handled in onActivityResult; each path updates its field and then calls saveUserData. That call
 * sends all three current values together and posts an UpdateUserInfoEvent on success. The
 * identity number cannot be edited here; tapping it offers to open the dialer.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.User;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.TextViewUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class EditUserActivity extends BaseActivity {

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_identityNo)
    TextView tvIdentityNo;
    @BindView(R.id.rlyt_identityNo)
    RelativeLayout rlytIdentityNo;
    @BindView(R.id.rlyt_user_avatar)
    RelativeLayout rlytUserAvatar;
    @BindView(R.id.rlyt_sex)
    RelativeLayout rlytSex;
    @BindView(R.id.rlyt_nick_name)
    RelativeLayout rlytNickName;
    @BindView(R.id.rlyt_phone)
    RelativeLayout rlytPhone;


    /**
     * Working copies of the user's values. saveUserData sends nickName, sexType and photoUrl as
     * they stand, so every edit must update its field before the save call; identityNo is only
     * displayed.
     */
    private User user;
    private String photoUrl;
    private String nickName;
    private String sexType;
    private String identityNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        initUserInfo();

    }


    /**
     * Returns early when no user is stored, leaving every view at its layout default. For user
     * types "6", "3" and "1" the identity row is hidden, which also removes its click target.
     */
    private void initUserInfo() {

        user = BaseApplication.getUser_2();
        if (user == null) {
            return;
        }
        if (user.getUserType().equals("6") || user.getUserType().equals("3") || user.getUserType().equals("1")){
            rlytIdentityNo.setVisibility(View.GONE);
        }

        photoUrl = user.getPhoto();
        nickName = user.getName();
        sexType = user.getSex();
        identityNo = user.getIdentityNo();
        if (user != null) {
            // An empty sex shows a grey prompt. Otherwise "1" shows 男 and any other non-empty
            // value, such as "2", shows 女, which is the same coding the sex dialog writes back.
            if (EmptyUtils.isEmpty(sexType)) {
                TextViewUtils.setText(tvSex,  "您还未设置性别请设置");
                tvSex.setTextColor(ContextCompat.getColor(this,R.color.color_adadad));
            } else {
                tvSex.setTextColor(ContextCompat.getColor(this,R.color.color_333333));
                if (sexType.equals("1")) {
                    TextViewUtils.setText(tvSex, "男");
                } else {
                    TextViewUtils.setText(tvSex, "女");

                }
            }
            // A missing nickname is set as a hint rather than as text, so the view's text stays
            // empty.
            if (EmptyUtils.isEmpty(nickName)) {
                tvNickName.setHint("还未设置昵称请设置");
            } else {
                tvNickName.setText(nickName);
            }
            TextViewUtils.setText(tvPhone, user.getPhone());
            // The avatar is loaded only when a URL exists; otherwise the ImageView keeps what the
            // layout gives it.
            if (!EmptyUtils.isEmpty(photoUrl)){
                setHeadPhoto(photoUrl);
            }
            if (!EmptyUtils.isEmpty(identityNo)) {
                // Keeps the first 6 and last 4 characters of an 18- or 15-digit number. For example
                // "110101199001011234" becomes "110101********1234".
                tvIdentityNo.setText(identityNo.substring(0, 6) + "********" + identityNo.substring(identityNo.length() - 4));
            }
        }
    }

    /**
     * Loads the image through Glide, crops it to a circle and uses the default circular picture as
     * placeholder and on error. The result goes to a SimpleTarget, which sets the drawable on
     * ivUserAvatar itself instead of passing the ImageView to into().
     */
    public void setHeadPhoto(String headUrl) {
        Glide.with(context).load(headUrl).bitmapTransform(new CropCircleTransformation(context)).placeholder(R.mipmap.default_diagram_someone_circular).
                error(R.mipmap.default_diagram_someone_circular).crossFade().into(
                new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ivUserAvatar.setImageDrawable(resource);
                    }
                });
    }

    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the cached user reference and closes the screen without saving anything.
                user = null;
                finish();
            }
        });
        //身份证号码
        rlytIdentityNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog text and the dial intent use the same number. ACTION_DIAL opens the
                // dialer with that number filled in and leaves placing the call to the user.
                CustomDialog.showSelectDialog(context, "",
                        "如需修改身份证号码，请联系客服,周一至周五（8:30-18:00）\n" + "是否拨打电话：" + "12300000000",
                        "拨打电话", "取消", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                            @Override
                            public void confirm() {

                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + "12300000000");
                                intent.setData(data);
                                context.startActivity(intent);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });
        //头像
        rlytUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the avatar upload screen with the current photo URL; when no user was
                // loaded, the tap does nothing.
                if (user != null) {
                    UploadUserAvatarActivity.launch(context, photoUrl,UploadUserAvatarActivity.AVATAR);
                }
            }
        });
        //昵称
        rlytNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current nickname so the editing screen starts from it.
                UserTextSetingActivity.launch(EditUserActivity.this, UserTextSetingActivity.REQUEST_CODE_NICK_NAME, nickName);
            }
        });
        //性别
        rlytSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomDialog.showListDialog(EditUserActivity.this, "", new String[]{"男", "女"},
                        new CustomDialog.DialogItemClickListener() {

                            @Override
                            public void confirm(String result, int which) {
                                // The chosen label is shown at once and mapped back to the code
                                // initUserInfo reads: 男 becomes "1" and anything else becomes "2".
                                // The save then sends it along with the unchanged nickname and
                                // photo.
                                TextViewUtils.setText(tvSex, result);
                                if (result.equals("男")) {
                                    sexType = "1";
                                } else {
                                    sexType = "2";
                                }
                                saveUserData();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });
    }

    /**
     * Shows the loading state, then sends the nickname, sex code and photo URL in one request. On
     * success it shows a toast and posts UpdateUserInfoEvent on the default EventBus so its
     * subscribers can refresh. The loading state is hidden in onFinished.
     */
    private void saveUserData() {
        multipleStatusView.showLoading();
        RequestClient.editUserInfo(nickName,sexType,photoUrl,  new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.getInstance().showToast("修改成功");
                EventBus.getDefault().post(new Event.UpdateUserInfoEvent());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showNone();
            }
        });
    }

    /**
     * 跳转编辑用户
     *
     * @param activity
     */
    public static void launch(Activity activity) {
        // Starts this screen with an empty Bundle; nothing needs to be passed because the user is
        // read from BaseApplication.
        Router.newIntent(activity)
                .to(EditUserActivity.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields. The listeners and initUserInfo dereference these fields, so
        // the binding has to be in place before they run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with result 1 carries the new avatar URL under "picUrl"; it is shown and
        // saved right away.
        if (requestCode == 100 && resultCode == 1) {
            photoUrl = data.getStringExtra("picUrl");
            setHeadPhoto(photoUrl);
            saveUserData();
        }
        // Request 20 with result 2 carries "nickName". The cached user's name is updated from the
        // text view, and the save sends the new nickname together with the current sex and photo.
        if (requestCode == 20 && resultCode == 2) {
            nickName = data.getStringExtra("nickName");

            TextViewUtils.setText(tvNickName, nickName);
            user.setName(tvNickName.getText().toString());
            saveUserData();
        }
    }
}
