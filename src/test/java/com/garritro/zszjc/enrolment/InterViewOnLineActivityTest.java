/*
 * Opens the online-interview screen as the enrolment hub launches it and checks three cases. A
 * WeChat id books the interview with online 1. An empty contact is refused and the screen stays
 * open. The ID number shown is masked for both 18- and 15-digit numbers. Each booking test reads
 * the stored record back through Records, and the server rule is reset after every test.
 */
package com.garritro.zszjc.enrolment;

import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.activity.user.InterViewOnLineActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Online interview: the WeChat or QQ the student leaves books an online interview (stuInfo/saveStuInfo, online 1). */
@RunWith(RobolectricTestRunner.class)
public class InterViewOnLineActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void aWeChatIdBooksTheOnlineInterview() throws Exception {
        InterViewOnLineActivity screen = open();
        // Of the 18 digits, the first six and the last four stay, and the eight between them are
        // shown as asterisks: 6 + 8 + 4 = 18.
        assertEquals("430200********0029", ((TextView) screen.findViewById(R.id.tv_id_card)).getText().toString());
        ((TextView) screen.findViewById(R.id.et_wx)).setText("wangtie_wx");
        TestApp.click(screen.findViewById(R.id.btn_submit));
        TestApp.waitUntil(screen::isFinishing);

        assertEquals("您的联系方式已经成功提交", TestApp.toast());
        JsonObject record = Records.stuInfo("430200200402020029");
        assertEquals("1", record.get("online").getAsString());
        assertEquals("wangtie_wx", record.get("weixin").getAsString());
        assertEquals("1", record.get("isReservation").getAsString());
        // The online booking's newest step is checked by its remarks, where the offline test
        // checks its state.
        assertEquals("1", Records.newestStep("3").get("remarks").getAsString());
    }

    @Test
    public void neitherWeChatNorQqIsRefusedAndNothingIsSent() throws Exception {
        InterViewOnLineActivity screen = open();
        TestApp.click(screen.findViewById(R.id.btn_submit));
        // No finish is awaited here, since the screen must stay open; settle lets the click's work
        // run before the toast is read.
        TestApp.settle();
        assertEquals("请输入微信或者qq", TestApp.toast());
        assertFalse(screen.isFinishing());
        // An isReservation of 0 shows that no booking was stored for the refused click.
        assertEquals("0", Records.stuInfo("430200200402020029").get("isReservation").getAsString());
    }

    @Test
    public void aFifteenDigitIdNumberIsMaskedToo() throws Exception {
        ApplyActivity host = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        InterViewOnLineActivity.launch(host, "430200040402029", "王铁", 1);
        InterViewOnLineActivity screen = Ui.next(host, InterViewOnLineActivity.class);
        // The 15-digit number also keeps six leading and four trailing digits but still shows
        // eight asterisks. That gives 18 characters, though only 15 - 6 - 4 = 5 digits were
        // hidden.
        assertEquals("430200********2029", ((TextView) screen.findViewById(R.id.tv_id_card)).getText().toString());
    }

    /** Opened as the enrolment form opens it after saving, for the seed record of 王铁. */
    private static InterViewOnLineActivity open() {
        ApplyActivity host = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        InterViewOnLineActivity.launch(host, "430200200402020029", "王铁", 1);
        InterViewOnLineActivity screen = Ui.next(host, InterViewOnLineActivity.class);
        // Each test that uses this helper starts from a screen whose submit button is visible.
        assertTrue(screen.findViewById(R.id.btn_submit).isShown());
        return screen;
    }
}
