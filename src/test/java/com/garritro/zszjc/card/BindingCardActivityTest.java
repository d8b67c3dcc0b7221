/*
 * Tests binding a campus card. One test takes the Card tab's unbound hint through the school list
 * to a successful bind. The other checks that a missing number, a five-digit password and a wrong
 * password are each refused. Before each test CardSteps.fresh clears the card state held
 * statically. After each test the opened screens are destroyed and then the server rule is reset.
 */
package com.garritro.zszjc.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.campuscard.BindingCardActivity;
import com.garritro.zszjc.activity.campuscard.SchoolListActivity;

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
import static org.robolectric.Shadows.shadowOf;

/** Binding a card - the school picked from the list, card number and password. */
@RunWith(RobolectricTestRunner.class)
public class BindingCardActivityTest {

    /**
     * One server rule serves both tests; reset() restores it after each one.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @Before
    public void fresh() {
        // Clears the card, card detail and pCode held in BaseApplication, and resets the WeChat
        // flags an earlier test may have changed.
        CardSteps.fresh();
    }

    @After
    public void reset() {
        // Destroys every screen opened through CardSteps, newest first, before the server rule is
        // reset.
        CardSteps.close();
        ServerRule.reset();
    }

    @Test
    public void bindsTheCardOfThePickedSchoolAndTheCardTabShowsIt() throws Exception {
        MainActivity main = CardSteps.cardTab("token-newstudent"); // no card yet
        View card = CardSteps.cardView(main);
        // The hint only shows once the tab knows the user has no card, so clicking it earlier
        // could miss.
        TestApp.waitUntil(() -> card.findViewById(R.id.tv_unbundle_hint).isShown());
        TestApp.click(card.findViewById(R.id.tv_unbundle_hint));
        BindingCardActivity binding = CardSteps.next(main, BindingCardActivity.class);

        TestApp.click(binding.findViewById(R.id.rlyt_select_school));
        SchoolListActivity schools = CardSteps.next(binding, SchoolListActivity.class);
        RecyclerView list = schools.findViewById(R.id.rv_temp);
        // Four schools must be in the adapter before a row can be tapped.
        TestApp.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 4);
        // Sends a real down/up touch at the centre of the row that shows the school's name.
        CardSteps.tapRow(list, "示例铁道职业学院");
        assertTrue(schools.isFinishing());
        // Robolectric does not pass results between activities built separately. This line feeds
        // the list's result code and intent into the binding screen's onActivityResult.
        shadowOf(binding).receiveResult(schools.getIntent(), shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertEquals("示例铁道职业学院", text(binding, R.id.tv_school));

        type(binding, R.id.ed_car_number, "2019501");
        type(binding, R.id.ed_password, "111111");
        TestApp.click(binding.findViewById(R.id.btn_submit));
        TestApp.waitUntil(binding::isFinishing);
        // A prefix without the closing brace, so the record may carry more fields. The dump is the
        // failure message.
        assertTrue(ServerRule.dump("bindings"), ServerRule.dump("bindings").contains("{\"userId\":\"1\",\"cardId\":\"5\",\"userType\":\"2\",\"state\":\"0\""));
        // The Card tab must refresh on its own and show the newly bound number.
        TestApp.waitUntil(() -> text(card, R.id.tv_class).equals("卡号：2019501"));
    }

    @Test
    public void refusesAMissingNumberAShortPasswordAndAWrongOne() throws Exception {
        TestApp.signIn("token-newstudent");
        // Opened directly with a null intent; no Card tab is involved.
        BindingCardActivity binding = CardSteps.open(BindingCardActivity.class, null);
        // The empty-number check runs without a request, so its toast is asserted at once.
        TestApp.click(binding.findViewById(R.id.btn_submit));
        assertEquals("您还未输入卡号请输入卡号", TestApp.toast());
        type(binding, R.id.ed_car_number, "2019001");
        // Five digits fail the six-digit password check before anything is sent.
        type(binding, R.id.ed_password, "12345");
        TestApp.click(binding.findViewById(R.id.btn_submit));
        assertEquals("请输入六位有效密码", TestApp.toast());

        type(binding, R.id.ed_password, "000000"); // the card's password is 123456
        TestApp.click(binding.findViewById(R.id.btn_submit));
        // Only the server knows the password is wrong, so the toast is waited for.
        TestApp.waitUntil(() -> TestApp.toast().equals("卡密码错误"));
        assertFalse(binding.isFinishing());
        // No binding record for user 1 may have been written.
        assertFalse(ServerRule.dump("bindings").contains("{\"userId\":\"1\""));
    }
}
