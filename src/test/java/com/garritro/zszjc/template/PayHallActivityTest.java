/*
 * Checks the payment hall and the fee screen without signing in. Each of the three hall tiles must
 * only show a toast and start nothing. The fee screen, launched with each page type, must show the
 * matching title.
 */
package com.garritro.zszjc.template;

import android.app.Activity;

import java.util.Arrays;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.payment.EditHomeMessageActivity;
import com.garritro.zszjc.activity.payment.PayHallActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay hall's three tiles and the fee screen's title by pageType. */
@RunWith(RobolectricTestRunner.class)
public class PayHallActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void tilesSayComingSoonAndTheFeeScreenIsTitledByPageType() {
        Activity host = Host.start();
        PayHallActivity.launch(host);
        PayHallActivity hall = Host.next(host, PayHallActivity.class);
        assertTrue(TestApp.texts(hall).containsAll(Arrays.asList("缴费大厅", "缴水费", "缴电费", "缴网费")));
        // Three taps must give three toasts; only the latest toast's text is compared.
        for (int tile : new int[]{R.id.hiv_water_fee, R.id.hiv_electric_fee, R.id.hiv_net_fee}) {
            TestApp.click(hall.findViewById(tile));
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("敬请期待", TestApp.toast());
        // A null from getNextStartedActivity shows that the tiles started no screen from the hall.
        assertNull(shadowOf(hall).getNextStartedActivity());

        int[] pageTypes = {EditHomeMessageActivity.WATER_FEE, EditHomeMessageActivity.ELECTRIC_TATE, EditHomeMessageActivity.NETWORK_TATE};
        String[] titles = {"缴水费", "缴电费", "缴网费"};
        // pageTypes and titles are read in pairs by index: for i = 1 the screen is launched with
        // ELECTRIC_TATE and must show 缴电费.
        for (int i = 0; i < pageTypes.length; i++) {
            EditHomeMessageActivity.launch(host, pageTypes[i]);
            EditHomeMessageActivity fee = Host.next(host, EditHomeMessageActivity.class);
            assertTrue(TestApp.texts(fee).contains(titles[i]));
        }
    }
}
