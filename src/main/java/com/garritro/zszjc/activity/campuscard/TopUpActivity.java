/*
 * Runs the campus card top-up screen: it shows the card holder's name, the account code and the
 * balance, lets the user pick a preset amount, and starts a payment. Card data comes either from a
 * JSON extra passed to launch or from the beans cached in BaseApplication; in the extra case the
 * balance is fetched from the server. The top-up button sends the chosen amount to WeixinUtil.pay,
 * and a WechatPaySucces event on the EventBus closes the screen. An Alipay path also exists:
 * requestPermission checks permissions, getPayInfo fetches an order string, aliPay runs PayTask on
 * a worker thread, and mHandler reports the result on the main thread.
 */
package com.garritro.zszjc.activity.campuscard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.example.exploitlibrary.base.UtilsStyle;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.CardBean;
import com.garritro.zszjc.bean.CardDetailBean;
import com.garritro.zszjc.bean.PayResult;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.utils.WeixinUtil;
import com.garritro.zszjc.view.MultipleStatusView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *     desc  充值
 */
public class TopUpActivity extends BaseActivity  {
    /**
     * The views below are filled in by ButterKnife.bind in onCreate and stay null until then. The
     * two radio groups together hold the six preset amounts.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ed_amount)
    TextView edAmount;
    @BindView(R.id.btn_top_up)
    Button btnTopUp;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_group_two)
    RadioGroup radioGroupTwo;
    @BindView(R.id.rb_cash_50)
    RadioButton rbCash50;
    @BindView(R.id.rb_cash_100)
    RadioButton rbCash100;
    @BindView(R.id.rb_cash_200)
    RadioButton rbCash200;
    @BindView(R.id.rb_cash_300)
    RadioButton rbCash300;
    @BindView(R.id.rb_cash_500)
    RadioButton rbCash500;
    @BindView(R.id.rb_cash_1000)
    RadioButton rbCash1000;

    /**
     * The request code passed to requestPermissions is matched again in
     * onRequestPermissionsResult, so the callback knows the result belongs to the payment
     * permission request.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    /**
     * The card identity is used for display and for the Alipay order request. It is set in
     * getIntentData and stays null if neither the intent extra nor BaseApplication supplies a
     * card.
     */
    private CardBean cardBean;
    private String pCode;
    private String pNmae;
    private String schoolId;
    private String schoolName;
    /**
     * This holds the card_money string as received; it is divided by 100 only when shown.
     */
    private String balancemoney;


    /**
     * setStatusBarColor exists only from API 21, hence the Lollipop limit; the white bar goes with
     * the dark status icons set by statusBarLightMode.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        // 设置状态栏文字颜色及图标为深色
        UtilsStyle.statusBarLightMode(this);
        // 针对版本号大于5.0的，可以使用这种方法，直接重置状态栏颜色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_ffffff));
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
//                定义支付宝的SDK消息队列
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                /* 获取支付宝支付回调的详细信息。
                 回调的详细信息在这里，结果要想检验，要调到自己的后台去，自己后台问支付宝支付结果去*/
                    String resultInfo = payResult.getResult();
                    Log.e("resultInfo", resultInfo);
                    String resultStatus = payResult.getResultStatus();
//                   支付宝支付回调的状态码
                    Log.e("resultStatus", resultStatus);
                    // 判断resultStatus 为“9000”则代表 支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.getInstance().showToast("充值成功，请前往圈存机圈存");

                        // Other subscribers receive both events before this screen closes.
                        EventBus.getDefault().post(new Event.CardTopSucces());
                        EventBus.getDefault().post(new Event.UpdateFristMessage());
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表 支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端的异步通知为准
                        Toast.makeText(TopUpActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // Codes 6002 and 4000 both lead to the same install prompt, while 6001
                        // reports a cancel.
                        Toast.makeText(TopUpActivity.this, "请先安装支付宝！", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(TopUpActivity.this, "支付已取消！", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Toast.makeText(TopUpActivity.this, "请先安装支付宝！", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(TopUpActivity.this, "请重新支付", Toast.LENGTH_SHORT).show();

                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // An empty carBean extra means launch was called without a card, so the cached
        // BaseApplication beans are used and no network call is made. If no card is cached, the
        // method returns before any field or label is set.
        if (EmptyUtils.isEmpty(getIntent().getStringExtra("carBean"))) {
            if (EmptyUtils.isEmpty(BaseApplication.getCardBean())) {
                return;
            }
            cardBean = BaseApplication.getCardBean();
            if (!EmptyUtils.isEmpty(BaseApplication.getCardDetailBean())) {
                balancemoney = BaseApplication.getCardDetailBean().getCard_money();
                // card_money is divided by 100 for display, so "1250" becomes 12.5 and shows as
                // "12.5". A null or non-numeric value makes Float.valueOf throw.
                float money = Float.valueOf(balancemoney) / 100;
                tvBalance.setText("" + money);
            }
        } else {
            String carbeanstr = getIntent().getStringExtra("carBean");
            // With an extra, the card is parsed from JSON and the balance is fetched from the
            // server instead of taken from the cache.
            cardBean = GsonUtils.convertObject(carbeanstr, CardBean.class);
            getCardDetail(cardBean.getPCode());
        }
        pCode = cardBean.getPCode();
        pNmae = cardBean.getPName();
        schoolId = cardBean.getSchoolId();
        schoolName = cardBean.getSchoolName();
        tvName.setText(pNmae);
        tvAccount.setText(pCode);
    }

    private void getCardDetail(String empCode) {
        // onFinished hides the loading view again; the balance label changes only in onSuccess.
        msvTemp.showLoading();
        RequestClient.getCardQuery(empCode, new ResponseCallBack() {

            @Override
            public void onSuccess(String s) {
                // This applies the same division by 100 as the cached branch in getIntentData,
                // this time to the server's card_money.
                CardDetailBean cardDetailBean = GsonUtils.convertObject(s, CardDetailBean.class);
                balancemoney = cardDetailBean.getCard_money();
                float money = Float.valueOf(balancemoney) / 100;
                tvBalance.setText("" + money);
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
        return R.layout.activity_top_up;
    }

    public void setCash(String amount) {
        // The pattern ###.00 always prints two decimals. For example, "50" parses to 50.0,
        // dividing by 1000 and multiplying by 1000 gives 50.0 again, and the label shows "50.00".
        // That text is what the payment calls later send.
        DecimalFormat df2 = new DecimalFormat("###.00");
        Float cash = Float.parseFloat(amount) / 1000 * 1000f;
        edAmount.setText(df2.format(cash));
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each group gets its own listener, which clears the other group so only one amount is
        // checked across both rows.
        radioGroup.setOnCheckedChangeListener(new OnMyManholeStateOneCheckedChangeListener());
        radioGroupTwo.setOnCheckedChangeListener(new OnMyManholeStateTwoCheckedChangeListener());
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount label means no preset was picked, so no payment is started.
                if (EmptyUtils.isEmpty(edAmount.getText().toString())) {
                    ToastUtils.getInstance().showToast("您输入的金额为空请输入金额0");
                } else {
                    selectPayWay();
                }

            }
        });
    }

    private void selectPayWay() {
        // Without WeChat installed, only a toast is shown and the amount is not sent.
        if (!WeixinUtil.hasInstallWeixin()) {
            ToastUtils.getInstance().showToast("请先安装微信");
        } else {
            WeixinUtil.pay(this, edAmount.getText().toString());
        }
    }

    private void getPayInfo() {
        // card_code comes from the cached CardDetailBean, so both cached beans must exist, even
        // though the other order fields come from the cardBean field.
        if (EmptyUtils.isEmpty(BaseApplication.getCardBean()) || EmptyUtils.isEmpty(BaseApplication.getCardDetailBean())) {
            ToastUtils.getInstance().showToast("卡片信息错误，请从新进入");
            return;
        }
        msvTemp.showLoading();
        // On success, the server's response string is passed unchanged to aliPay as the order
        // info.
        RequestClient.getAlipayInfo(cardBean.getSchoolId(), cardBean.getSchoolName(), cardBean.getPCode(), BaseApplication.getCardDetailBean().getCard_code()
                , edAmount.getText().toString(), new ResponseCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        aliPay(s);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        msvTemp.showNone();
                    }
                });


    }

    /**
     * Without the carBean extra, getIntentData falls back to the card cached in BaseApplication.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(TopUpActivity.class)
                .data(new Bundle())
                .launch();
    }

    /**
     * carBean is a JSON string that getIntentData turns back into a CardBean before loading its
     * balance.
     */
    public static void launch(Activity activity, String carBean) {
        Router.newIntent(activity)
                .to(TopUpActivity.class)
                .data(new Bundle())
                .putString("carBean",carBean)
                .launch();
    }
    private class OnMyManholeStateOneCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int position) {

            // When the other listener calls clearCheck on this group, the call arrives here with
            // id -1 and falls to default, so the amount already set by the other group is kept.
            switch (position) {
                case R.id.rb_cash_50:
                    if (rbCash50.isChecked()) {
                        radioGroupTwo.clearCheck();
                    }
                    setCash("50");
                    break;

                case R.id.rb_cash_100:
                    if (rbCash100.isChecked()) {
                    radioGroupTwo.clearCheck();
                    }
                    setCash("100");
                    break;

                case R.id.rb_cash_200:
                    if (rbCash200.isChecked()) {
                        radioGroupTwo.clearCheck();
                    }
                    setCash("200");

                    break;
                default:
                    break;
            }
        }

    }
    private class OnMyManholeStateTwoCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int position) {

            // This mirrors the first listener for the 300, 500 and 1000 buttons; each of them
            // clears the first group.
            switch (position) {
                case R.id.rb_cash_300:
                    if (rbCash300.isChecked()) {
                    radioGroup.clearCheck();
                    }
                    setCash("300");
                    break;
                case R.id.rb_cash_500:
                    if (rbCash500.isChecked()) {
                    radioGroup.clearCheck();
                    }
                    setCash("500");

                    break;
                case R.id.rb_cash_1000:
                    if (rbCash1000.isChecked()) {
                    radioGroup.clearCheck();
                    }
                    setCash("1000");

                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the annotated views through TopUpActivity_ViewBinding; any code that touches
        // those views must run after it.
        ButterKnife.bind(this);

        }

    private void requestPermission() {
        // If phone state and external storage are both already granted, the order request goes
        // ahead at once. Otherwise the system prompt is shown and onRequestPermissionsResult
        // carries the flow on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            getPayInfo();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        }
    }

    static private void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                // An empty grant array means the request was interrupted. Like any single denial,
                // it stops the flow with a toast and no order request.
                if (grantResults.length == 0) {
                    showToast(this, getString(R.string.permission_rejected));
                    return;
                } else {
                    for (int result : grantResults) {
                        if (result == PackageManager.PERMISSION_DENIED) {
                            showToast(this, getString(R.string.permission_rejected));
                            return;
                        }
                    }
                }
                // This is reached only when every requested permission was granted.
                getPayInfo();
                break;
            }
        }
    }
    @Override
    public boolean useEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.WechatPaySucces event) {
        TopUpActivity.this.finish();
        EventBus.getDefault().post(new Event.CardTopSucces());
    }

    /**
     * aliPay's worker thread sets this tag, and mHandler matches it to recognise the payment
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 调用支付宝接口进行支付
     *
     * @param payInfo payInfo  订单信息
     */
    private void aliPay(String payInfo) {
        final String orderInfo = payInfo;  // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TopUpActivity.this);   // 构造PayTask 对象
                // PayTask.pay blocks until the Alipay flow ends, so it runs on payThread and hands
                // its result back through mHandler.
                String result = alipay.pay(orderInfo, true);   // 调用支付接口，获取支付结果
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
