/*
 * Covers the password screen on two paths. From login it serves a forgotten password and the phone
 * is typed; from settings it changes the password and the signed-in phone is prefilled and locked.
 * Each path requests an SMS code, reads it from the test server and submits a new password. The
 * second test also shows that a wrong code leaves the old password in place, and that a code
 * cannot be reused for a second change.
 */
package com.garritro.zszjc.account;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.LoginActivity;
import com.garritro.zszjc.activity.common.ResetPasswordActivity;
import com.garritro.zszjc.activity.user.SettingActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garritro.zszjc.account.AccountScreens.later;
import static com.garritro.zszjc.account.AccountScreens.next;
import static com.garritro.zszjc.account.AccountScreens.stored;
import static com.garritro.zszjc.account.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A forgotten password (from Login) or a changed one (from Settings), with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    /**
     * Phone of the token-student account, whose seeded password is 123456.
     */
    private static final String PHONE = "13800000002";

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() throws Exception {
        TestApp.settle(); // the replies still on their way land in this test, not the next
        ServerRule.reset();
    }

    @Test
    public void setsANewPasswordWithTheSmsCodeFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.click(login.findViewById(R.id.tv_forget_password));
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        // The same activity serves both paths, and its title text tells them apart.
        assertTrue(TestApp.texts(reset).contains("忘记密码"));

        text(reset, R.id.ed_phone).setText(PHONE);
        getCode(reset);
        text(reset, R.id.ed_password).setText("newpass1");
        text(reset, R.id.ed_auth_code).setText(ServerRule.lastSmsCode(PHONE));
        submit(reset);
        TestApp.waitUntil(reset::isFinishing);

        assertEquals("修改密码成功", TestApp.toast());
        // The stored password must be exactly the new value typed.
        assertEquals("newpass1", stored(PHONE, "password"));
    }

    @Test
    public void refusesAWrongCodeAndAUsedOneFromSettings() throws Exception {
        // Only the sign-in matters here; the settings screen is then built directly rather than
        // through the Me tab.
        AccountScreens.signedIn("token-student");
        ResetPasswordActivity reset = fromSettings();
        assertTrue(TestApp.texts(reset).contains("更改密码"));
        assertEquals(PHONE, text(reset, R.id.ed_phone).getText().toString());
        // On the settings path the phone field cannot be edited.
        assertFalse(reset.findViewById(R.id.ed_phone).isEnabled());

        getCode(reset);
        String code = ServerRule.lastSmsCode(PHONE);
        text(reset, R.id.ed_password).setText("newpass1");
        text(reset, R.id.ed_auth_code).setText(AccountScreens.wrong(code));
        submit(reset);
        TestApp.waitUntil(() -> "验证码错误".equals(TestApp.toast()));
        assertFalse(reset.isFinishing());
        // After the wrong code the password is still the seeded 123456.
        assertEquals("123456", stored(PHONE, "password"));

        // The same screen is reused with the right code after the refusal.
        text(reset, R.id.ed_auth_code).setText(code);
        submit(reset);
        TestApp.waitUntil(reset::isFinishing);

        // A fresh screen submits the already used code without requesting a new one. The server
        // refuses it and the password stays newpass1.
        ResetPasswordActivity again = fromSettings();
        text(again, R.id.ed_password).setText("newpass2");
        text(again, R.id.ed_auth_code).setText(code);
        submit(again);
        TestApp.waitUntil(() -> "验证码错误".equals(TestApp.toast()));
        assertEquals("newpass1", stored(PHONE, "password"));
    }

    /**
     * Builds a settings screen and opens the change-password path from its row.
     */
    private static ResetPasswordActivity fromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestApp.click(settings.findViewById(R.id.tv_modify_password));
        return next(settings, ResetPasswordActivity.class);
    }

    /**
     * Requests a code and waits for the success toast, so the server has issued the code before
     * the test reads it.
     */
    private static void getCode(ResetPasswordActivity reset) throws Exception {
        later();
        TestApp.click(reset.findViewById(R.id.btn_get_code));
        TestApp.waitUntil(() -> "获取验证码成功，请注意查收".equals(TestApp.toast()));
    }

    /**
     * On this screen the submit button carries the btn_register id.
     */
    private static void submit(ResetPasswordActivity reset) {
        later();
        TestApp.click(reset.findViewById(R.id.btn_register));
    }
}
