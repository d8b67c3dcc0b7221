/*
 * Robolectric tests of the parent's path from MainActivity to the children screen, and from there
 * to a child's balance, records and top-up. Each test signs in with a token and opens
 * MainActivity. It then follows every screen the previous one starts through CardSteps.next, which
 * takes that screen's queued intent. The tests check that picking the second child row switches
 * the name shown, and that balance, records and top-up then use that child's card. They also check
 * that a screen destroyed before its reply arrives shows no toast, and that the balance records
 * load twenty at a time.
 */
package com.garritro.zszjc.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.campuscard.ConsumeListActivity;
import com.garritro.zszjc.activity.campuscard.TopUpActivity;
import com.garritro.zszjc.activity.user.BalanceActivity;
import com.garritro.zszjc.activity.user.MyKidActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garritro.zszjc.card.CardSteps.items;
import static com.garritro.zszjc.card.CardSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A parent's children, a child's card balance and records, and its top-up. */
@RunWith(RobolectricTestRunner.class)
public class MyKidActivityTest {

    /**
     * One server for the whole class; its recorded data is reset after each test rather than
     * restarted.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @Before
    public void fresh() {
        // Runs before each test, so every test starts from the same CardSteps state.
        CardSteps.fresh();
    }

    @After
    public void reset() {
        // Screens opened through CardSteps are closed before the server's data is reset, so the
        // next test starts with neither.
        CardSteps.close();
        ServerRule.reset();
    }

    @Test
    public void showsTheChosenChildsCardAndTopsItUp() throws Exception {
        TestApp.signIn("token-parent");
        MainActivity main = CardSteps.open(MainActivity.class, null);
        // MyKidActivity is launched only after the signed-in user has been loaded into
        // BaseApplication.
        TestApp.waitUntil(() -> BaseApplication.getUser_2() != null);
        MyKidActivity.launch(main);
        // Takes the intent MainActivity queued and builds MyKidActivity from it.
        MyKidActivity kids = CardSteps.next(main, MyKidActivity.class);
        ViewGroup rows = kids.findViewById(R.id.ll_kids);
        // The rows are filled once the reply arrives, one per child, so the test waits for the two
        // rows before reading the name.
        TestApp.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("姓名：张三", text(kids, R.id.tv_user_name));
        // A click on the second row (index 1) replaces the name shown with that child's name.
        TestApp.click(rows.getChildAt(1));
        assertEquals("姓名：李四", text(kids, R.id.tv_user_name));

        // The screen is started only after the tap's work runs, so the test waits until an intent
        // is queued, peeking so that CardSteps.next can still take it.
        TestApp.click(kids.findViewById(R.id.tv_search));
        TestApp.waitUntil(() -> shadowStarted(kids));
        BalanceActivity balance = CardSteps.next(kids, BalanceActivity.class);
        // The card number belongs to the child picked in the rows, not to the first child.
        assertEquals("卡号：2019002", text(balance, R.id.tv_class));
        TestApp.waitUntil(() -> text(balance, R.id.tv_balance).equals("30.0")); // 3000 fen
        RecyclerView records = balance.findViewById(R.id.rv_temp);
        // Two records come back for this card.
        TestApp.waitUntil(() -> items(records) == 2);
        // The "more" row opens the consume list and sets the app-wide pCode to the shown card's
        // number.
        TestApp.click(balance.findViewById(R.id.ll_more));
        CardSteps.next(balance, ConsumeListActivity.class);
        assertEquals("2019002", BaseApplication.getpCode());
        TestApp.click(balance.findViewById(R.id.tv_top_card)); // tops up the card shown, not the app's own
        assertEquals("李四", text(CardSteps.next(balance, TopUpActivity.class), R.id.tv_name));

        // The children screen's own top-up button also targets the child picked above.
        TestApp.click(kids.findViewById(R.id.tv_top));
        TestApp.waitUntil(() -> shadowStarted(kids));
        TopUpActivity topUp = CardSteps.next(kids, TopUpActivity.class);
        assertEquals("李四", text(topUp, R.id.tv_name));
        TestApp.waitUntil(() -> text(topUp, R.id.tv_balance).equals("30.0"));
        TestApp.click(topUp.findViewById(R.id.rb_cash_50));
        TestApp.click(topUp.findViewById(R.id.btn_top_up));
        // The WeChat order for card 2 is matched as stored, with amount 0.01 and channel wechat,
        // although 50 was picked.
        TestApp.waitUntil(() -> ServerRule.dump("orders").contains("\"cardId\":\"2\",\"amount\":\"0.01\",\"channel\":\"wechat\""));
        // Settling lets the pay request reach the WeChat API, which then starts WXPayEntryActivity
        // from the app; the toast is the one WXPayEntryActivityTest ties to errCode -2.
        TestApp.settle();
        CardSteps.nextFromApp(WXPayEntryActivity.class);
        assertEquals("取消了支付", TestApp.toast());
    }

    @Test
    public void leavingBeforeTheChildrenArriveShowsNoNetworkError() throws Exception {
        TestApp.signIn("token-parent");
        MainActivity main = CardSteps.open(MainActivity.class, null);
        TestApp.waitUntil(() -> BaseApplication.getUser_2() != null);
        MyKidActivity.launch(main);
        // The screen runs its whole lifecycle to destroy at once, so the children request is still
        // out when it closes.
        Robolectric.buildActivity(MyKidActivity.class, shadowOf(main).getNextStartedActivity())
                .create().start().resume().pause().stop().destroy();
        // Settling delivers that reply to the destroyed screen; an empty toast means no network
        // error was shown for it.
        TestApp.settle();
        assertEquals("", TestApp.toast());
    }

    @Test
    public void balanceShowsTheRecordsTwentyAtATime() throws Exception {
        TestApp.signIn("token-railway");
        MainActivity main = CardSteps.open(MainActivity.class, null);
        // Opens the balance screen directly with the card's JSON, without going through the
        // children screen.
        BalanceActivity.launch(main, "{\"cardId\":\"3\",\"pCode\":\"2019101\",\"pName\":\"王铁\",\"schoolId\":\"7\",\"userCardState\":\"0\"}");
        BalanceActivity balance = CardSteps.next(main, BalanceActivity.class);
        TestApp.waitUntil(() -> text(balance, R.id.tv_balance).equals("500.0"));
        RecyclerView records = balance.findViewById(R.id.rv_temp);
        // The first page holds twenty records.
        TestApp.waitUntil(() -> items(records) == 20);
        // Scrolling to the end loads the next page, the last five records, for 25 in all.
        CardSteps.scrollToEnd(records);
        TestApp.waitUntil(() -> items(records) == 25);
    }

    /** Whether the screen has started another one (without taking it from the queue). */
    private static boolean shadowStarted(MyKidActivity kids) {
        // CardSteps.next in the test then takes this same intent.
        return shadowOf(kids).peekNextStartedActivity() != null;
    }
}
