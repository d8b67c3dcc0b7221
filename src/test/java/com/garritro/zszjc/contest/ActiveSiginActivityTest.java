/*
 * Robolectric tests of the event sign-up form with its SMS code. open() signs in a visitor, clears
 * FastClick's static last-tap time, and launches the form from a plain caller. The first test
 * requests a code, reads the sent code back from ServerRule, submits the form, and checks the
 * stored sign-up and the first-sign-up flag. It then dismisses the success dialog, which closes
 * the form. The second test presses submit with each field empty in turn, then submits a code that
 * differs from the one sent.
 */
package com.garritro.zszjc.contest;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.activityGame.ActiveSiginActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.utils.FastClick;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The event's sign-up with an SMS code (system/createAuthCode, aiactivity/save). */
@RunWith(RobolectricTestRunner.class)
public class ActiveSiginActivityTest {

    /**
     * One phone for both tests; ServerRule.lastSmsCode looks the sent code up by this number.
     */
    private static final String PHONE = "13700000021";

    /**
     * One server for the whole class, reset after each test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void aVisitorSignsUpWithTheCodeSentToThePhone() throws Exception {
        ActiveSiginActivity sigin = open();
        type(sigin, R.id.ed_name, "林一");
        type(sigin, R.id.ed_phone, PHONE);
        sigin.findViewById(R.id.btn_get_code).performClick();
        // The code is read only after the toast confirms it was sent.
        TestApp.waitUntil(() -> "获取验证码成功，请注意查收".equals(TestApp.toast()));
        // Types the exact code the server sent to this phone.
        type(sigin, R.id.ed_auth_code, ServerRule.lastSmsCode(PHONE));
        type(sigin, R.id.ed_organization, "示例中学");
        type(sigin, R.id.ed_duty, "教师");
        sigin.findViewById(R.id.btn_login).performClick();

        // The success dialog opens after the reply, so the wait needs both an open dialog and its
        // message.
        TestApp.waitUntil(() -> Ui.shown() != null && TestApp.find(Ui.shown(), "恭喜您报名成功") != null);
        // The stored sign-up maps organization to company and duty to jobTitle.
        assertTrue(ServerRule.dump("aiSignups").contains("{\"name\":\"林一\",\"phone\":\"" + PHONE
                + "\",\"company\":\"示例中学\",\"jobTitle\":\"教师\""));
        assertFalse(AppConfUtils.isFirstSigin()); // the event page hides its sign-up button now
        // Confirming the success dialog finishes the form.
        Ui.tap(Ui.dialog(), "确定");
        assertTrue(sigin.isFinishing());
    }

    @Test
    public void everyFieldIsNeededInScreenOrderAndAWrongCodeIsRefused() throws Exception {
        ActiveSiginActivity sigin = open();
        String[] toasts = {"请输入姓名", "请输入手机号码", "请输入验证码", "请输入单位", "请输入职务"};
        int[] fields = {R.id.ed_name, R.id.ed_phone, R.id.ed_auth_code, R.id.ed_organization, R.id.ed_duty};
        String[] values = {"林一", PHONE, "0000", "示例中学", "教师"};
        // Each press names only the first empty field; filling that field before the next press
        // moves the message on, so the messages come in screen order.
        for (int i = 0; i < fields.length; i++) {
            sigin.findViewById(R.id.btn_login).performClick();
            assertEquals(toasts[i], TestApp.toast());
            type(sigin, fields[i], values[i]);
        }
        sigin.findViewById(R.id.btn_get_code).performClick();
        TestApp.waitUntil(() -> ServerRule.lastSmsCode(PHONE) != null);
        // Picks whichever of 0000 and 1111 differs from the sent code, so the code typed is always
        // wrong.
        type(sigin, R.id.ed_auth_code, ServerRule.lastSmsCode(PHONE).equals("0000") ? "1111" : "0000");
        sigin.findViewById(R.id.btn_login).performClick();
        // A refused code stores nothing, leaves the first-sign-up flag set and keeps the form
        // open.
        TestApp.waitUntil(() -> "验证码错误".equals(TestApp.toast()));
        assertFalse(ServerRule.dump("aiSignups").contains(PHONE));
        assertTrue(AppConfUtils.isFirstSigin());
        assertFalse(sigin.isFinishing());
    }

    private static ActiveSiginActivity open() throws Exception {
        TestApp.signIn("token-visitor");
        // a new start forgets FastClick's last tap; Robolectric keeps statics from test to test
        Field lastTap = FastClick.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1000);
        Activity caller = Ui.caller();
        ActiveSiginActivity.launch(caller);
        // Ui.next asserts that the intent the caller started names ActiveSiginActivity.
        return Ui.next(caller, ActiveSiginActivity.class);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }
}
