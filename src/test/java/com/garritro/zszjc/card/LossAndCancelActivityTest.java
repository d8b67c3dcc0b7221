/*
 * Tests reporting the card in use as lost. The screen is reached from the Card tab as the student
 * whose card is 2019001. A correct six-digit password marks the server's card record as lost. A
 * short password is refused locally and a wrong one by the server. A second report on the same
 * card is refused because it is already lost. Setup and teardown clear static card state and
 * opened screens, then reset the server rule.
 */
package com.garritro.zszjc.card;

import android.view.View;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.campuscard.LossAndCancelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garritro.zszjc.card.CardSteps.text;
import static com.garritro.zszjc.card.CardSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reporting the card lost. */
@RunWith(RobolectricTestRunner.class)
public class LossAndCancelActivityTest {

    /**
     * Shared by both tests and reset after each.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @Before
    public void fresh() {
        // Clears static card state so the Card tab loads 2019001 afresh.
        CardSteps.fresh();
    }

    @After
    public void reset() {
        // Destroys the opened screens before the server rule is reset.
        CardSteps.close();
        ServerRule.reset();
    }

    @Test
    public void reportsTheCardInUseLost() throws Exception {
        LossAndCancelActivity screen = openFromTheCardTab();
        // The screen shows the loss-report title.
        assertTrue(TestApp.texts(screen).contains("校园卡挂失"));
        assertEquals("张三", text(screen, R.id.tv_name));
        // The card's correct password.
        type(screen, R.id.ed_password, "123456");
        TestApp.click(screen.findViewById(R.id.btn_sure));
        TestApp.waitUntil(screen::isFinishing);
        assertEquals("卡挂失成功", TestApp.toast());
        // The record keeps its password and card code, and card_stats becomes 1.
        assertTrue(ServerRule.dump("cards").contains("\"pCode\":\"2019001\",\"pName\":\"张三\",\"password\":\"123456\",\"card_code\":\"88000001\",\"card_type\":\"主卡\",\"card_stats\":\"1\""));
    }

    @Test
    public void refusesAShortOrWrongPasswordAndACardAlreadyLost() throws Exception {
        LossAndCancelActivity screen = openFromTheCardTab();
        // Five digits fail the local six-digit check, so the toast is immediate.
        type(screen, R.id.ed_password, "12345");
        TestApp.click(screen.findViewById(R.id.btn_sure));
        assertEquals("请输入六位有效密码", TestApp.toast());
        type(screen, R.id.ed_password, "000000");
        TestApp.click(screen.findViewById(R.id.btn_sure));
        // A wrong password is only refused by the server.
        TestApp.waitUntil(() -> TestApp.toast().equals("卡密码错误"));
        // Lets every pending reply land, so a later toast would replace this one if any came.
        TestApp.settle();
        assertEquals("卡密码错误", TestApp.toast()); // not taken for a card already lost

        type(screen, R.id.ed_password, "123456");
        TestApp.click(screen.findViewById(R.id.btn_sure));
        TestApp.waitUntil(screen::isFinishing);
        // Reopened with the same intent, so it targets the same, now lost, card.
        LossAndCancelActivity again = CardSteps.open(LossAndCancelActivity.class, screen.getIntent());
        // Clears the toast from the successful report.
        ShadowToast.reset();
        type(again, R.id.ed_password, "123456");
        TestApp.click(again.findViewById(R.id.btn_sure));
        TestApp.waitUntil(() -> TestApp.toast().equals("只有正常卡才能挂失，该卡状态为已挂失"));
        // A refused report leaves the screen open.
        assertFalse(again.isFinishing());
    }

    /**
     * Signs in as the student and waits for 2019001 to show; only then does report_loss open
     * LossAndCancelActivity rather than toast that no card is bound.
     */
    private static LossAndCancelActivity openFromTheCardTab() throws Exception {
        MainActivity main = CardSteps.cardTab("token-student");
        View card = CardSteps.cardView(main);
        TestApp.waitUntil(() -> text(card, R.id.tv_class).equals("卡号：2019001"));
        TestApp.click(card.findViewById(R.id.report_loss));
        return CardSteps.next(main, LossAndCancelActivity.class);
    }
}
