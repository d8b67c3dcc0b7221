/*
 * Shows an offline-interview screen with the caller's ID number masked, the name, and a list of
 * contact rows whose numbers open the phone dialer. launch passes identityNo, name and pageType as
 * extras. getIntentData reads them back, and initView fills the text views from them and shows the
 * submit button only for pageType 1. initData builds the contact rows from a fixed list in
 * initContact. Submitting sends identityNo to savaContactOffline and closes the screen on success.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.ContactBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class InterViewOffLineActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private String identityNo;
    private String name;
    private boolean isSubmit = false;

    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    private List<ContactBean> contactBeans;
    /**
     * Stays 0 unless the launch extra says otherwise; only the value 1 enables submitting, in both
     * initView and submit.
     */
    private int pageType = 0;

    @Override
    public void initView() {
        // identityNo and name are set only by getIntentData, so they show here only if that has
        // already run; the name is shown only when an ID number is present.
        if (!EmptyUtils.isEmpty(identityNo)) {
            // The mask keeps the first 6 and the last 4 characters of an 18- or 15-digit number,
            // with 8 asterisks between.
            tvIdCard.setText(identityNo.substring(0, 6) + "********" + identityNo.substring(identityNo.length() - 4));
            if (!EmptyUtils.isEmpty(name)) {
                tvName.setText(name);
            }
        }
        if (pageType == 1) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        identityNo = getIntent().getStringExtra("identityNo");
        name = getIntent().getStringExtra("name");
        pageType = getIntent().getIntExtra("pageType", 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // contactBeans must exist before initContact runs, because initContact appends to it
        // rather than creating it.
        contactBeans = new ArrayList<>();
        initContact();
    }

    private void submit() {
        // With any other pageType, or without an ID number, a click does nothing and no request is
        // made.
        if (!EmptyUtils.isEmpty(identityNo) && pageType == 1) {
            msvTemp.showLoading();
            RequestClient.savaContactOffline(identityNo, new ResponseCallBack() {
                @Override
                public void onSuccess(String s) {
                    // onError is not overridden here, so a failed request gets only the inherited
                    // ResponseCallBack handling and does not reach this finish.
                    isSubmit = true;
                    ToastUtils.showToastInUIThread("线下面试预约成功");
                    finish();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Hides the loading view shown at the start of submit.
                    msvTemp.showNone();
                }
            });
        }
    }

    private void loadData() {
        msvTemp.showLoading();
        RequestClient.fingContact(BaseApplication.getUser_2().getIdentityNo(), new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                contactBeans = GsonUtils.convertList(s, ContactBean.class);
                initContact();
            }

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                msvTemp.showNone();
            }
        });
    }

    /**
     * Appends the fixed entries to whatever contactBeans already holds and adds one inflated row
     * per entry to llTeacher. Existing rows are never removed, so each call adds the whole list
     * again.
     */
    private void initContact() {
        contactBeans.add(new ContactBean("", "天    元    区：联系人A", "13800000001"));
        contactBeans.add(new ContactBean("", "荷    塘    区：联系人B", "13800000002"));
        contactBeans.add(new ContactBean("", "石    峰    区：联系人C", "13800000003"));
        contactBeans.add(new ContactBean("", "芦    淞    区：联系人D", "13800000004"));
        contactBeans.add(new ContactBean("", "云龙示范区：联系人E", "13800000005"));
        contactBeans.add(new ContactBean("", "株    洲    县：联系人F", "13800000006"));
        contactBeans.add(new ContactBean("", "醴    陵    市：联系人G", "13800000007"));
        contactBeans.add(new ContactBean("", "攸            县：联系人H", "13800000008"));
        contactBeans.add(new ContactBean("", "茶    陵    县：联系人E", "13800000009"));
        contactBeans.add(new ContactBean("", "炎    陵    县：联系人E", "13800000009"));
        contactBeans.add(new ContactBean("", "其 他  地 区：招生科", "0000-00000001"));
        contactBeans.add(new ContactBean("", "                                    ", "0000-00000002"));
        for (int i = 0; i < contactBeans.size(); i++) {
            // The parent is passed only so the row's layout parameters can be resolved;
            // attachToRoot false leaves the row detached until addView below.
            View guardianItemView = LayoutInflater.from(this).inflate(R.layout.item_contact, (ViewGroup) llTeacher.getParent(), false);
            ((TextView)guardianItemView.findViewById(R.id.tv_name)).setText(contactBeans.get(i).getName());
            TextView textView = (TextView)guardianItemView.findViewById(R.id.tv_phone);
            textView.setText(contactBeans.get(i).getPhone());
            // The anonymous listener needs an effectively final copy of i; the number is read from
            // contactBeans by that index when the row is tapped, not when it is built.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.showSelectDialog(context, "", "是否拨打电话："+contactBeans.get(finalI).getPhone(), "拨打电话", "取消", 17, new CustomDialog.DialogClickListener() {

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + contactBeans.get(finalI).getPhone());
                            intent.setData(data);
                            context.startActivity(intent);
                        }
                    });
                }
            });
            llTeacher.addView(guardianItemView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview_off_line;
    }

    @Override
    public void setListener() {
        super.setListener();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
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
    }

    /**
     * Starts the screen without a request code, so it returns nothing to the caller; the extra
     * keys must match the ones read in getIntentData.
     */
    public static void launch(Activity activity, String identityNo, String name, int pageType) {
        Router.newIntent(activity)
                .to(InterViewOffLineActivity.class)
                .data(new Bundle())
                .putString("identityNo", identityNo)
                .putString("name", name)
                .putInt("pageType", pageType)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields from this activity's views here, after
        // super.onCreate has run.
        ButterKnife.bind(this);
    }
}
