/*
 * Card loss-report screen whose title follows a pageType extra, REPORT_LOSS or CANCEL_REPORT. It
 * shows the holder name from the card stored in BaseApplication and asks for the card password. On
 * confirm it sends that card's code and the password to lossCard. A success toast closes the
 * screen, response code 101 gets its own message, and the loading view is cleared when the request
 * ends.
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

import com.example.exploitlibrary.kit.UIUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

public class LossAndCancelActivity extends BaseActivity {


    /**
     * pageType value compared in initView to pick the loss-report title.
     */
    public static int REPORT_LOSS=1;

    /**
     * pageType value compared in initView to pick the cancel-report title.
     */
    public static int CANCEL_REPORT=2;

    @BindView(R.id.title_bar)
    TitleBar titleBar;


    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Set from the "pageType" extra in getIntentData. It is 0 when the extra is missing, which
     * matches neither constant and leaves the title as the layout set it.
     */
    private int pageType;

    @Override
    public void initView() {
        if (pageType == REPORT_LOSS) {
            titleBar.setTitle("校园卡挂失");
        }else if (pageType==CANCEL_REPORT){
            titleBar.setTitle("校园卡解挂");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the name from the card held in BaseApplication, so getCardBean must be non-null
        // when this screen opens.
        tvName.setText(BaseApplication.getCardBean().getPName());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_loss_cancel;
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
                // Only the length is checked: fewer than six characters shows a toast and sends
                // nothing.
                if (edPassword.getText().toString().length()<6){
                    ToastUtils.getInstance().showToast("请输入六位有效密码");
                }else {
                    UIUtils.hideKeyboard(LossAndCancelActivity.this);
                    msvTemp.showLoading();
                    // Identifies the card by the code of the card stored in BaseApplication, the
                    // same object whose name is shown.
                    RequestClient.lossCard(BaseApplication.getCardBean().getPCode(), edPassword.getText().toString(),
                            new ResponseCallBack() {

                                @Override
                                public void onSuccess(String result) {
                                    ToastUtils.getInstance().showToast("卡挂失成功");
                                    finish();
                                }

                                @Override
                                public void onResponseCode(int code, String errorMsg) {
                                    super.onResponseCode(code, errorMsg);
                                    // After super handles the code, code 101 adds a message that
                                    // only a normal card can be reported lost and this one is
                                    // already reported.
                                    if (code==101){
                                        ToastUtils.getInstance().showToast("只有正常卡才能挂失，该卡状态为已挂失");
                                    }
                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    msvTemp.showNone();
                                }
                            });
                }
            }
        });
    }

    public static void launch(Activity activity, int pageType) {
        // The page type travels as the "pageType" int extra, which getIntentData reads back.
        Router.newIntent(activity).to(LossAndCancelActivity.class).
                putInt("pageType", pageType).
                launch();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        pageType = getIntent().getIntExtra("pageType", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



}
