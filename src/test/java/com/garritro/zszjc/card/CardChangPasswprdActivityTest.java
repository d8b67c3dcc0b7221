/*
 * Tests changing a card's password. The happy path opens the screen from the Card tab and checks
 * the server's card record afterwards. The other test opens the screen directly and steps through
 * each local check in order, ending with a wrong old password that only the server rejects. Setup
 * and teardown clear static card state and the opened screens, then reset the server rule.
 */
package com.garritro.zszjc.card;

import android.view.View;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.campuscard.CardChangPasswprdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garritro.zszjc.card.CardSteps.text;
import static com.garritro.zszjc.card.CardSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the card's password. */
@RunWith(RobolectricTestRunner.class)
public class CardChangPasswprdActivityTest {

    /**
     * Shared by both tests and reset after each.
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
    public void changesThePasswordOfTheCardInUse() throws Exception {
        MainActivity main = CardSteps.cardTab("token-student");
        View card = CardSteps.cardView(main);
        // The card number must be shown before change_password is tapped, so the screen opens for
        // 2019001.
        TestApp.waitUntil(() -> text(card, R.id.tv_class).equals("卡号：2019001"));
        TestApp.click(card.findViewById(R.id.change_password));
        CardChangPasswprdActivity screen = CardSteps.next(main, CardChangPasswprdActivity.class);
        // The holder's name arrives on the new screen.
        assertEquals("张三", text(screen, R.id.tv_name));

        // Old 123456, new 246810 typed twice.
        type(screen, R.id.ed_old_password, "123456");
        type(screen, R.id.ed_new_password, "246810");
        type(screen, R.id.ed_auth_password, "246810");
        TestApp.click(screen.findViewById(R.id.btn_sure));
        TestApp.waitUntil(screen::isFinishing);
        assertEquals("密码修改成功", TestApp.toast());
        // The server's card record must now hold the new password.
        assertTrue(ServerRule.dump("cards").contains("\"pCode\":\"2019001\",\"pName\":\"张三\",\"password\":\"246810\""));
    }

    @Test
    public void checksTheLengthsTheMatchAndTheOldPassword() throws Exception {
        TestApp.signIn("token-student");
        // Opened directly; the extras carry the card number and holder name.
        CardChangPasswprdActivity screen = CardSteps.open(CardChangPasswprdActivity.class,
                new android.content.Intent().putExtra("empCode", "2019001").putExtra("userName", "张三"));
        // The empty old password is refused locally, with no request, so the toast is asserted at
        // once.
        TestApp.click(screen.findViewById(R.id.btn_sure));
        assertEquals("请输入旧密码", TestApp.toast());
        type(screen, R.id.ed_old_password, "000000");
        // Five characters fall short of the 6-16 range for the new password.
        type(screen, R.id.ed_new_password, "24681");
        TestApp.click(screen.findViewById(R.id.btn_sure));
        assertEquals("请输入6-16位新密码", TestApp.toast());
        type(screen, R.id.ed_new_password, "246810");
        // The confirmation is checked for length before it is compared.
        type(screen, R.id.ed_auth_password, "24681");
        TestApp.click(screen.findViewById(R.id.btn_sure));
        assertEquals("请再次输入6-16位新密码", TestApp.toast());
        // Right length, but it differs from 246810.
        type(screen, R.id.ed_auth_password, "246811");
        TestApp.click(screen.findViewById(R.id.btn_sure));
        assertEquals("两次输入的密码不一致，请确认", TestApp.toast());

        type(screen, R.id.ed_auth_password, "246810"); // all good but the old password
        TestApp.click(screen.findViewById(R.id.btn_sure));
        // Only the server can reject the old password, so its toast is waited for.
        TestApp.waitUntil(() -> TestApp.toast().equals("原密码错误"));
        assertFalse(screen.isFinishing());
        // The stored password is still 123456.
        assertTrue(ServerRule.dump("cards").contains("\"pCode\":\"2019001\",\"pName\":\"张三\",\"password\":\"123456\""));
    }
}
