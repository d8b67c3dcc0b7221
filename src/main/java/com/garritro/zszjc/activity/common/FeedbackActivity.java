/*
 * Lets the user type feedback and send it to the server. The keyboard opens shortly after each
 * onStart. The title bar's right button rejects empty text and otherwise calls feedbackCreate,
 * which shows a loading view and sends the text. On success, a dialog tells the user it was sent,
 * and confirming the dialog closes the screen.
 */
package com.garritro.zszjc.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.kit.UIUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.edt_feedback)
    EditText edtFeedback;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(FeedbackActivity.class)
                .launch();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The keyboard request is posted 200 ms later instead of being made directly in onStart.
        // It runs on every onStart, so coming back to this screen reopens the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtils.showKeyboard(context, edtFeedback);
            }
        }, 200);
    }

    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.finish();
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so text made only of spaces (length 2 for two
                // spaces) is still submitted.
                if (edtFeedback.getText().length() == 0) {
                    ToastUtils.getInstance().showToast("请输入您的宝贵意见后再提交");
                } else {
                    feedbackCreate();
                }
            }
        });
    }

    public void feedbackCreate() {
        // The loading view stays up until onFinished, which clears it without first checking its
        // state, unlike the list screens.
        multipleStatusView.showLoading();

        // The text is sent as typed, without trimming; only the success case is handled here.
        RequestClient.feedback(edtFeedback.getText().toString(), new ResponseCallBack() {
            @Override
            public void onSuccess(String data) {
                showSubmitSuccessDialog();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showNone();
            }
        });
    }

    /**
     * 提交意见成功弹框
     */
    public void showSubmitSuccessDialog() {
        // Confirming the dialog closes the screen; cancelling does nothing, so the user stays on
        // the form.
        CustomDialog.showRadioDialog(context, "提交成功，我们将会及时跟进您的反馈意见。", 3, new CustomDialog.DialogClickListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields used in setListener and feedbackCreate once super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }
}
