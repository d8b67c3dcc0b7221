/*
 * Lets the user edit a nickname and hands the new text back to the screen that opened it. launch
 * starts the screen for a result and passes the current nickname. getIntentData reads that
 * nickname, and initData prefills the field with it. onStart raises the keyboard shortly after the
 * screen becomes visible. The title bar's right button checks the input, then sumbit returns it
 * and closes the screen.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.kit.UIUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.view.MultipleStatusView;

/**
 * 输入框
 *
 */

public class UserTextSetingActivity extends BaseActivity {
     public static int REQUEST_CODE_NICK_NAME = 20;
    @BindView(R.id.et_street)
    EditText etStreet;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    private String nickName;
    private int requestCode;
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_address_setting;
    }
    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // If the extra is absent, the request code falls back to 0.
            requestCode = getIntent().getIntExtra("requestCode",0);
            nickName = getIntent().getStringExtra("nickName");
        }
    }
    @Override
    public void initView() {
          titleBar.setTitle("昵称");


        etStreet.setHint("我们应该怎样称呼您");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if(!TextUtils.isEmpty(nickName)){
            etStreet.setText(nickName);
            // Placing the cursor after the last character lets the user keep typing or delete from
            // the end of the existing nickname.
            etStreet.setSelection(nickName.length());
        }
    }
    @Override
    protected void onStart() {
        super.onStart();

        // The keyboard is shown 200 ms later rather than at once, and this runs on every onStart,
        // so it also reopens when the user comes back to this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtils.showKeyboard(context,etStreet);
            }
        }, 200);
    }
    @Override
    public void setListener() {
        super.setListener();
        titleBar.setClickCallback(new TitleBar.ClickCallback() {
            @Override
            public void onLeftClick() {
              finish();
            }

            @Override
            public void onRightClick() {
                // Blank input keeps the screen open with a toast, so an empty nickname is never
                // returned.
                if(EmptyUtils.isEmpty(etStreet.getText().toString())){
                    getUiDelegate().toastLong("请输入您的昵称");
                }else {
                sumbit();
                }
            }
        });
    }
    public void sumbit(){
        Intent intent = new Intent();
        intent.putExtra("nickName", etStreet.getText().toString());
        // The caller receives result code 2, not RESULT_OK, with the text under the "nickName"
        // extra, so its result handling must check for 2.
        setResult(2, intent);
        finish();
    }
    /**
     * Passes the request code through Router so the caller's result callback can recognise this
     * screen's reply.
     */
    public static void launch(Activity activity, int  requestCode, String nickName) {
        Router.newIntent(activity)
                .to(UserTextSetingActivity.class)
                .requestCode(requestCode)
                .putString("nickName", nickName)
                .launch();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views in this activity's layout.
        ButterKnife.bind(this);
    }






}
