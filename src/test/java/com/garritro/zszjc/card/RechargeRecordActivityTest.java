/*
 * One Robolectric test opens the top-up records from the Me tab and checks that they belong to the
 * student's card. It waits on the card tab until the card number shows. It then switches to the Me
 * tab, taps its recharge-record entry, and reads the list inside the ConsumeDefListFragment that
 * the records screen hosts.
 */
package com.garritro.zszjc.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.RechargeRecordActivity;
import com.garritro.zszjc.fragment.ConsumeDefListFragment;
import com.garritro.zszjc.fragment.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.garritro.zszjc.card.CardSteps.items;
import static com.garritro.zszjc.card.CardSteps.text;
import static org.junit.Assert.assertEquals;

/** The card's top-up records from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordActivityTest {

    /**
     * One server for the whole class, reset after each test.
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
        // Screens are closed before the server's data is reset.
        CardSteps.close();
        ServerRule.reset();
    }

    @Test
    public void listsOnlyTheTopUpsOfTheCardInUse() throws Exception {
        MainActivity main = CardSteps.cardTab("token-student");
        View card = CardSteps.cardView(main);
        // The wait makes the card in use (2019001) known before the records screen is opened.
        TestApp.waitUntil(() -> text(card, R.id.tv_class).equals("卡号：2019001"));
        TestApp.click(main.findViewById(R.id.tabview_mine));
        TestApp.click(CardSteps.fragmentView(main, MeFragment.class).findViewById(R.id.tv_rechargr_application));
        RechargeRecordActivity screen = CardSteps.next(main, RechargeRecordActivity.class);

        // The list lives in the hosted fragment's view, not in the activity's own layout.
        RecyclerView list = CardSteps.fragmentView(screen, ConsumeDefListFragment.class).findViewById(R.id.rv_temp);
        // Exactly one top-up belongs to this card.
        TestApp.waitUntil(() -> items(list) == 1);
        // The first three texts of that row are the kind, the time and the signed amount with two
        // decimals.
        assertEquals(Arrays.asList("充值", "2019-09-02 08:30:00", "+200.00"), CardSteps.texts(list).subList(0, 3));
    }
}
