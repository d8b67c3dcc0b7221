/*
 * Opens the offline-interview screen as the enrolment hub launches it, for the seed ID number, and
 * presses its submit button. It then reads the stored records back through Records to check what
 * the booking wrote: online 0, a reservation flag and a new progress step.
 */
package com.garritro.zszjc.enrolment;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.activity.user.InterViewOffLineActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Offline interview: the button books an offline interview (stuInfo/saveStuInfo, online 0). */
@RunWith(RobolectricTestRunner.class)
public class InterViewOffLineActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        // Runs after each test so the next test starts from ServerRule's reset state rather than
        // after this booking.
        ServerRule.reset();
    }

    @Test
    public void theButtonBooksTheOfflineInterview() throws Exception {
        ApplyActivity host = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        InterViewOffLineActivity.launch(host, "430200200402020029", "王铁", 1);
        InterViewOffLineActivity screen = Ui.next(host, InterViewOffLineActivity.class);
        TestApp.click(screen.findViewById(R.id.btn_submit));
        // Waits for the screen to finish before reading the toast and the records, so the
        // assertions see the state after the booking.
        TestApp.waitUntil(screen::isFinishing);

        assertEquals("线下面试预约成功", TestApp.toast());
        assertEquals("0", Records.stuInfo("430200200402020029").get("online").getAsString());
        assertEquals("1", Records.stuInfo("430200200402020029").get("isReservation").getAsString());
        // newestStep returns the last signups row whose stuInfoId is "3", so this checks the row
        // nearest the end of that table.
        assertEquals("8", Records.newestStep("3").get("state").getAsString());
    }
}
