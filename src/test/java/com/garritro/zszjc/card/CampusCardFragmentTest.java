/*
 * Exercises the Card tab against server accounts seeded by token. A parent with two cards sees the
 * card in use, reveals its balance, switches cards, and unbinds the switched-to card, falling back
 * to the other one. Without sign-in or without a card, each of the five card actions toasts a
 * refusal and starts no screen. An unauthorised parent gets a dialog instead. Setup clears static
 * card state, and teardown destroys the opened screens before resetting the server rule.
 */
package com.garritro.zszjc.card;

import android.view.View;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garritro.zszjc.card.CardSteps.cardView;
import static com.garritro.zszjc.card.CardSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Card tab - the card in use and its balance, switching and unbinding cards. */
@RunWith(RobolectricTestRunner.class)
public class CampusCardFragmentTest {

    /**
     * Shared by the three tests and reset after each.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @Before
    public void fresh() {
        // Clears static card state so a card loaded by an earlier test cannot show here.
        CardSteps.fresh();
    }

    @After
    public void reset() {
        // Destroys the screens opened through CardSteps, including both MainActivity instances of
        // the second test.
        CardSteps.close();
        ServerRule.reset();
    }

    @Test
    public void showsTheCardInUseWithItsBalanceInYuanSwitchesAndUnbinds() throws Exception {
        MainActivity main = CardSteps.cardTab("token-parent"); // cards 2019001 (in use) and 2019002
        View card = cardView(main);
        TestApp.waitUntil(() -> text(card, R.id.tv_class).equals("卡号：2019001"));
        // Waits until the status view leaves state 1, so the card's detail request has finished
        // before the name is read.
        CardSteps.waitLoaded(card);
        assertEquals("姓名：张三", text(card, R.id.tv_name));
        TestApp.click(card.findViewById(R.id.rl_card)); // a bound card opens no binding screen
        assertNull(shadowOf(main).getNextStartedActivity());
        // The balance starts masked.
        assertEquals("******", text(card, R.id.tv_balance));
        // Tapping the masked balance reveals it.
        TestApp.click(card.findViewById(R.id.tv_balance));
        assertEquals("125.50", text(card, R.id.tv_balance)); // 12550 fen

        // The title bar's right view opens a dialog that offers to switch to the other holder's
        // card.
        TestApp.click(((TitleBar) card.findViewById(R.id.title_bar)).getRightView());
        CardSteps.tapInDialog("切换卡为李四");
        // Both the number and the balance are polled, because the switch needs server replies.
        TestApp.waitUntil(() -> text(card, R.id.tv_class).equals("卡号：2019002"));
        TestApp.waitUntil(() -> text(card, R.id.tv_balance).equals("30.00"));

        // Unbinds the card now in use, 2019002, after the confirmation dialog.
        TestApp.click(card.findViewById(R.id.loss_unrigister));
        CardSteps.tapInDialog("确定");
        // With card 2 unbound, the tab falls back to 2019001 and toasts that it unbound and
        // switched.
        TestApp.waitUntil(() -> text(card, R.id.tv_class).equals("卡号：2019001"));
        assertEquals("卡已解绑并切换卡", TestApp.toast());
        String bindings = ServerRule.dump("bindings");
        // The closing brace makes this an exact match of card 1's whole record, still state 0.
        assertTrue(bindings, bindings.contains("{\"userId\":\"3\",\"cardId\":\"1\",\"userType\":\"3\",\"state\":\"0\"}"));
        // No binding of user 3 to card 2 may remain.
        assertFalse(bindings, bindings.contains("{\"userId\":\"3\",\"cardId\":\"2\""));
    }

    @Test
    public void refusesCardActionsWithoutATokenOrACard() throws Exception {
        // A null token skips sign-in.
        MainActivity main = CardSteps.cardTab(null);
        View card = cardView(main);
        assertTrue(card.findViewById(R.id.tv_unbundle_hint).isShown());
        // ShadowToast.reset clears the last toast, so each assertion sees only the toast from that
        // click.
        for (int id : new int[]{R.id.recharge, R.id.detail_enquiry, R.id.change_password, R.id.report_loss, R.id.loss_unrigister}) {
            ShadowToast.reset();
            TestApp.click(card.findViewById(id));
            assertEquals("您还未登录请先登录", TestApp.toast());
        }

        // A second MainActivity, signed in with no card bound; the first one stays open until
        // close.
        main = CardSteps.cardTab("token-newstudent"); // no card bound
        View unbound = cardView(main);
        TestApp.waitUntil(() -> unbound.findViewById(R.id.tv_unbundle_hint).isShown());
        for (int id : new int[]{R.id.recharge, R.id.detail_enquiry, R.id.change_password, R.id.report_loss, R.id.loss_unrigister}) {
            ShadowToast.reset();
            TestApp.click(unbound.findViewById(id));
            assertEquals("您还未绑卡请先绑卡", TestApp.toast());
        }
        // Only the second MainActivity is checked for a started screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aParentNotYetAuthorisedIsToldSoAndGoesNoFurther() throws Exception {
        // A parent signed in but not yet authorised.
        MainActivity main = CardSteps.cardTab("token-parent2");
        View card = cardView(main);
        TestApp.click(card.findViewById(R.id.recharge));
        // dialogTexts collects the texts of the latest dialog only while it is showing. The list
        // is the failure message.
        assertTrue(CardSteps.dialogTexts().toString(),
                CardSteps.dialogTexts().contains("您还未被小孩授权，部分功能无法正常使用，请尽快联系你的小孩对亲情号授权"));
        // The unbound hint must not open the binding screen for this parent either.
        TestApp.click(card.findViewById(R.id.tv_unbundle_hint));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
