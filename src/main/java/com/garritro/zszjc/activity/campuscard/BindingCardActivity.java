/*
 * Collects a school, a card number, a password and a user type, and submits them to bind a campus
 * card. The school comes back from SchoolListActivity through onActivityResult. The user type
 * comes from the radio group, or is fixed to "4" for a stored user whose type is already "4". The
 * card number and password come from the text fields. Submit validates these in order before
 * bindCard sends them, and on success the binding is broadcast on EventBus and the screen closes.
 */
package com.garritro.zszjc.activity.campuscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;

public class BindingCardActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_car_number)
    EditText edCarNumber;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rlyt_select_school)
    RelativeLayout rlytSelectSchool;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    /**
     * Value sent as the user type. The radio listener sets "2", "3" or "4" for rb1, rb2 or rb3,
     * and initData can force "4".
     */
    private String userType = "2";
    /**
     * School id sent with the binding request. It starts as "7" and is replaced by the id that
     * SchoolListActivity returns.
     */
    private String schoolID = "7";
    @BindView(R.id.user_type)
    RelativeLayout rlUserType;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When the stored user exists and already has type "4", the type row is hidden so no other
        // type can be picked, and "4" is sent.
        if (!EmptyUtils.isEmpty(BaseApplication.getUser_2()) && BaseApplication.getUser_2().getUserType().equals("4")) {
            rlUserType.setVisibility(View.GONE);
            userType = "4";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bing_card;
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
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is shown: a school, then a
                // non-empty card number, then a password of at least six characters. Only when all
                // pass is bindCard called.
                if (EmptyUtils.isEmpty(schoolID)) {
                    ToastUtils.getInstance().showToast("您还未选择学校请选择学校");
                } else if (EmptyUtils.isEmpty(edCarNumber.getText().toString())) {
                    ToastUtils.getInstance().showToast("您还未输入卡号请输入卡号");
                } else if (edPassword.getText().toString().length() < 6) {
                    ToastUtils.getInstance().showToast("请输入六位有效密码");
                } else {
                    bindCard();
                }
            }
        });
        rlytSelectSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the school list with pageType 1. Its launch uses request code 200, which
                // onActivityResult below matches.
                SchoolListActivity.launch(BindingCardActivity.this, 1);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb1) {
                    userType = "2";
                } else if (checkedId == R.id.rb2) {
                    userType = "3";
                } else if (checkedId == R.id.rb3) {
                    userType = "4";
                }
            }
        });
    }

    private void bindCard() {
        msvTemp.showLoading();
        // Sends the school id, card number, password and user type as they stand at submit time.
        RequestClient.cardBinding(schoolID, edCarNumber.getText().toString(), edPassword.getText().toString(), userType, new ResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                // Tells any BindCardSuccesEvent subscribers that a card was bound, before this
                // screen finishes.
                EventBus.getDefault().post(new Event.BindCardSuccesEvent());
                finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Clears the loading view shown at the start of bindCard once the request
                // finishes.
                msvTemp.showNone();
            }
        });
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(BindingCardActivity.class).
                data(new Bundle()).
                launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; they stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code set in SchoolListActivity.launch, and 2 is the result code its
        // item click sets. So only a school picked there updates the id and the label.
        if (requestCode == 200) {
            if (resultCode == 2) {
                schoolID = data.getStringExtra("schoolID");
                String schoolName = data.getStringExtra("schoolName");
                tvSchool.setText(schoolName);
                // Switches the label from its placeholder look to the normal text color once a
                // school is chosen.
                tvSchool.setTextColor(ContextCompat.getColor(BindingCardActivity.this, R.color.color_333333));

                // Picking the school whose id is "7", the same as the default, keeps it selected
                // but shows a toast that this school has not opened the feature yet.
                if (schoolID.equals("7")) {
                    ToastUtils.showToastInUIThread("该学校暂未开通该功能");
                }
            }
        }
    }
}
