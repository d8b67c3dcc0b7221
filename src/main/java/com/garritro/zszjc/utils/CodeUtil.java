package com.garritro.zszjc.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取短信验证码按钮的倒计时: 60 秒内按钮不可点并显示剩余秒数, 结束后恢复原文字
 */
public class CodeUtil {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;
    private static final long INTERVAL_MILLIS = 1000;

    private Context mContext;
    private TextView mCodeView;
    private MyCount mMyCount;

    /**
     * The view's current text is kept and shown again when the countdown ends. Nothing happens
     * until getMyCount().start() is called.
     */
    public CodeUtil(Context context, TextView codeView) {
        this.mContext = context;
        this.mCodeView = codeView;
        this.mMyCount = new MyCount(codeView.getText());
    }

    public MyCount getMyCount() {
        return mMyCount;
    }

    public class MyCount extends CountDownTimer {
        private CharSequence mOriginalText;

        MyCount(CharSequence originalText) {
            super(COUNT_DOWN_MILLIS, INTERVAL_MILLIS);
            this.mOriginalText = originalText;
        }

        /**
         * Disables the view as soon as the countdown starts and shows "60s后重新获取".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // A screen that has closed needs no more ticks.
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                cancel();
                return;
            }
            mCodeView.setEnabled(false);
            mCodeView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            mCodeView.setEnabled(true);
            mCodeView.setText(mOriginalText);
        }
    }
}
