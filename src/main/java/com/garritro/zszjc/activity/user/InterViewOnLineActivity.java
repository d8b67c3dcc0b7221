/*
 * Shows a student's masked ID number and name, then, depending on the pageType extra, either a
 * WeChat/QQ form that posts contact details or a fixed list of enrolment-teacher phone numbers
 * that open the dialer. Extras written by launch are read back in getIntentData, and initData then
 * picks the mode: pageType 1 gives the form, and any other value gives the list. The form path
 * runs saveContact, which shows the loading state, sends identityNo with both fields, and closes
 * the screen once the server reports success.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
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
import com.garritro.zszjc.bean.ContactBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.ClearEditText;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class InterViewOnLineActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_wx)
    ClearEditText etWx;
    @BindView(R.id.et_qq)
    ClearEditText etQq;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Student ID number from the "identityNo" extra. It is masked for display and sent with the
     * contact details. When non-empty it needs at least 6 characters, because initData takes
     * substring(0, 6).
     */
    private String identityNo;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    private String name;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    /**
     * Rows for the teacher list. It is created only in initData's non-1 branch, just before
     * initContact fills it, so it stays null in form mode.
     */
    private List<ContactBean> contactBeans;
    @BindView(R.id.tv_adminssions)
    TextView tvAdminssions;
    /**
     * 1，在线面试；其他，招生老师
     */
    private int pageType = 0;

    @Override
    public void initView() {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        identityNo = this.getIntent().getStringExtra("identityNo");
        name = this.getIntent().getStringExtra("name");
        // A missing extra gives 0, which selects the teacher list.
        pageType = this.getIntent().getIntExtra("pageType", 0);
    }

    /**
     * 学校联系方式显示
     */
    private void initContact() {
        // The header above the list appears only in list mode. Each entry below becomes one row
        // appended to llTeacher in list order, and the last entry has a blank label so only its
        // number shows.
        tvAdminssions.setVisibility(View.VISIBLE);
        contactBeans.add(new ContactBean("", "天    元    区：甲老师", "13800000001"));
        contactBeans.add(new ContactBean("", "荷    塘    区：乙老师", "13800000002"));
        contactBeans.add(new ContactBean("", "石    峰    区：丙老师", "13800000003"));
        contactBeans.add(new ContactBean("", "芦    淞    区：丁老师", "13800000004"));
        contactBeans.add(new ContactBean("", "云龙示范区：戊老师", "13800000005"));
        contactBeans.add(new ContactBean("", "株    洲    县：己老师", "13800000006"));
        contactBeans.add(new ContactBean("", "醴    陵    市：庚老师", "13800000007"));
        contactBeans.add(new ContactBean("", "攸            县：辛老师", "13800000008"));
        contactBeans.add(new ContactBean("", "茶    陵    县：戊老师", "13800000009"));
        contactBeans.add(new ContactBean("", "炎    陵    县：戊老师", "13800000009"));
        contactBeans.add(new ContactBean("", "其 他  地 区：招生科", "0731-00000001"));
        contactBeans.add(new ContactBean("", "                                    ", "0731-00000002"));
        for (int i = 0; i < contactBeans.size(); i++) {
            // Inflating against llTeacher's parent with attachToRoot false gives the row layout
            // params from that parent without attaching it. The row is added to llTeacher itself
            // at the end of the loop.
            View guardianItemView = LayoutInflater.from(this).inflate(R.layout.item_contact, (ViewGroup) llTeacher.getParent(), false);
            ((TextView) guardianItemView.findViewById(R.id.tv_name)).setText(contactBeans.get(i).getName());
            TextView tvPhone = ((TextView) guardianItemView.findViewById(R.id.tv_phone));
            tvPhone.setText(contactBeans.get(i).getPhone());
            // The anonymous listeners need an effectively final copy of the index to look up this
            // row's number when clicked.
            final int finalI = i;
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.showSelectDialog(context, "", "是否拨打电话：" + contactBeans.get(finalI).getPhone()
                            , "拨打电话", "取消", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                                @Override
                                public void confirm() {
                                    // ACTION_DIAL opens the dialer with the number filled in
                                    // rather than placing the call, so the user still presses call
                                    // there.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + contactBeans.get(finalI).getPhone());
                                    intent.setData(data);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
            });
            llTeacher.addView(guardianItemView);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The name is filled in only when an ID number is present.
        if (!EmptyUtils.isEmpty(identityNo)) {
            // An 18- or 15-digit number keeps its first 6 and last 4 characters with 8 asterisks
            // between.
            tvIdCard.setText(identityNo.substring(0, 6) + "********" + identityNo.substring(identityNo.length() - 4));
            if (EmptyUtils.isEmpty(name)) {
                tvName.setText(name);
            } else {
                tvName.setText(this.name);
            }
        }
        if (pageType == 1) {
            btnSubmit.setVisibility(View.VISIBLE);
            etWx.setVisibility(View.VISIBLE);
            etQq.setVisibility(View.VISIBLE);
        } else {
            // Must exist before initContact runs, since initContact adds every entry to it.
            contactBeans = new ArrayList<>();
            btnSubmit.setVisibility(View.GONE);
            etWx.setVisibility(View.GONE);
            etQq.setVisibility(View.GONE);
            initContact();
        }
    }

    /**
     * Sends identityNo with the WeChat and QQ text as typed, and either of the two may be empty.
     * Success shows a toast and finishes the activity, and onFinished hides the loading view.
     */
    private void saveContact() {
        msvTemp.showLoading();
        RequestClient.savaContact(identityNo, etWx.getText().toString(), etQq.getText().toString(), new ResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToastInUIThread("您的联系方式已经成功提交");
                InterViewOnLineActivity.this.finish();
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview_on_line;
    }

    @Override
    public void setListener() {
        super.setListener();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs at least one of QQ or WeChat filled in. With both empty, only a
                // prompt is shown and nothing is sent.
                if (EmptyUtils.isEmpty(etQq.getText().toString()) && EmptyUtils.isEmpty(etWx.getText().toString())) {
                    ToastUtils.showToastInUIThread("请输入微信或者qq");
                } else {
                    saveContact();
                }
            }
        });

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Puts the three extras that getIntentData reads back under the same keys. pageType 1 opens
     * the form, and anything else opens the teacher list.
     */
    public static void launch(Activity activity, String identityNo, String name, int pageType) {
        Router.newIntent(activity)
                .to(InterViewOnLineActivity.class)
                .data(new Bundle())
                .putString("identityNo", identityNo)
                .putString("name", name)
                .putInt("pageType", pageType)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定初始化ButterKnife
        ButterKnife.bind(this);
    }
}
