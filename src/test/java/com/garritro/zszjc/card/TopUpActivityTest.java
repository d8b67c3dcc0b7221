/*
 * Robolectric tests of TopUpActivity opened from the card tab. openFromTheCardTab waits for the
 * card to load before tapping recharge, and the tests then check the name, account and balance
 * shown. The first test picks an amount, submits, and checks the WeChat order on the server and
 * the toast from WXPayEntryActivity's answer. The second test checks the empty-amount and
 * WeChat-not-installed refusals. It then drives the Alipay path by calling the permission result
 * directly.
 */
package com.garritro.zszjc.card;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.campuscard.TopUpActivity;
import com.garritro.zszjc.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garritro.zszjc.card.CardSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Topping up the card - the amount, the order, and the WeChat and Alipay stand-ins answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest {

    /**
     * One server for the whole class, reset after each test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @Before
    public void fresh() {
        CardSteps.fresh();
    }

    @After
    public void reset() {
        CardSteps.close();
        ServerRule.reset();
    }

    @Test
    public void ordersATopUpAndReportsWeChatsUnpaidAnswer() throws Exception {
        // Opens top-up on the student's own card (card 1).
        TopUpActivity topUp = openFromTheCardTab();
        assertEquals("张三", text(topUp, R.id.tv_name));
        assertEquals("2019001", text(topUp, R.id.tv_account));
        assertEquals("125.5", text(topUp, R.id.tv_balance));
        // Each amount button writes its amount with two decimals into the amount field.
        TestApp.click(topUp.findViewById(R.id.rb_cash_100));
        assertEquals("100.00", text(topUp, R.id.ed_amount));

        TestApp.click(topUp.findViewById(R.id.btn_top_up));
        // The WeChat order for card 1 is matched as stored, state included.
        TestApp.waitUntil(() -> ServerRule.dump("orders").contains("\"cardId\":\"1\",\"amount\":\"0.01\",\"channel\":\"wechat\",\"state\":\"0\""));
        // Settling lets the pay request reach the WeChat API, which starts the answer screen from
        // the app.
        TestApp.settle();
        WXPayEntryActivity answer = CardSteps.nextFromApp(WXPayEntryActivity.class);
        assertEquals("取消了支付", TestApp.toast());
        // The unpaid answer closes only the answer screen; the top-up screen stays open.
        assertTrue(answer.isFinishing());
        assertFalse(topUp.isFinishing());
    }

    @Test
    public void refusesAnEmptyAmountOrNoWeChatAndAlipayAnswersUnpaidToo() throws Exception {
        TopUpActivity topUp = openFromTheCardTab();
        // Pressed with no amount chosen yet.
        TestApp.click(topUp.findViewById(R.id.btn_top_up));
        assertEquals("您输入的金额为空请输入金额0", TestApp.toast());
        TestApp.click(topUp.findViewById(R.id.rb_cash_300));
        assertEquals("300.00", text(topUp, R.id.ed_amount));
        // WXAPIFactory.appInstalled is a static switch; false makes the pay button give the
        // install prompt instead of ordering.
        WXAPIFactory.appInstalled = false;
        TestApp.click(topUp.findViewById(R.id.btn_top_up));
        assertEquals("请先安装微信", TestApp.toast());

        // The Alipay path runs once the system grants the permissions it asks for.
        topUp.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Alipay's answer arrives later, so the test waits for its cancelled toast.
        TestApp.waitUntil(() -> TestApp.toast().equals("支付已取消！"));
        // The Alipay order keeps the entered amount, 300.00, unlike the WeChat order above.
        assertTrue(ServerRule.dump("orders").contains("\"cardId\":\"1\",\"amount\":\"300.00\",\"channel\":\"alipay\",\"state\":\"0\""));
        assertFalse(topUp.isFinishing());
    }

    /**
     * Shared by both tests: student sign-in, card tab, then the recharge tap.
     */
    private static TopUpActivity openFromTheCardTab() throws Exception {
        MainActivity main = CardSteps.cardTab("token-student");
        View card = CardSteps.cardView(main);
        TestApp.waitUntil(() -> text(card, R.id.tv_class).equals("卡号：2019001"));
        // The first test reads name, account and balance as soon as top-up opens, so the card must
        // be fully loaded before recharge is tapped.
        CardSteps.waitLoaded(card);
        TestApp.click(card.findViewById(R.id.recharge));
        return CardSteps.next(main, TopUpActivity.class);
    }
}
