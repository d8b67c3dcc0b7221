/*
 * Registers a new phone number through the registration screen reached from login. The flow picks
 * a school from a server-loaded list of four and requests an SMS code. It then reads the code the
 * test server issued and submits with a password. Success closes the screen, saves a token, starts
 * MainActivity and creates the server record. Refusals cover each missing or invalid field,
 * checked in the error tip, and a wrong code, after which neither a token nor a user exists.
 */
package com.garritro.zszjc.account;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.campuscard.SchoolListActivity;
import com.garritro.zszjc.activity.common.LoginActivity;
import com.garritro.zszjc.activity.common.RegisterActivity;
import com.garritro.zszjc.base.AppConfUtils;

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
import static org.junit.Assert.assertNull;

/** Registering with a school, an SMS code and a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The phone the success test registers. The refusal test ends by checking that no user holds
     * it.
     */
    private static final String PHONE = "13700000009";

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() throws Exception {
        TestApp.settle(); // the replies still on their way land in this test, not the next
        ServerRule.reset();
    }

    @Test
    public void picksASchoolGetsTheCodeRegistersAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.click(login.findViewById(R.id.tv_register));
        RegisterActivity register = next(login, RegisterActivity.class);

        TestApp.click(register.findViewById(R.id.tv_school));
        SchoolListActivity schools = next(register, SchoolListActivity.class);
        RecyclerView list = schools.findViewById(R.id.rv_temp);
        // The list fills asynchronously, so waiting for all four entries keeps the row index below
        // meaningful.
        TestApp.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 4);
        // Row index 1 is the second school, whose name must appear on the form after the result
        // comes back.
        AccountScreens.tapRow(list, 1);
        AccountScreens.returnResult(register, schools);
        assertEquals("示例铁道职业学院", text(register, R.id.tv_school).getText().toString());

        text(register, R.id.ed_name).setText("周新");
        text(register, R.id.ed_phone).setText(PHONE);
        later();
        TestApp.click(register.findViewById(R.id.btn_get_code));
        TestApp.waitUntil(() -> "获取验证码成功，请注意查收".equals(TestApp.toast()));
        // Once a code has been sent, the code button is disabled.
        assertFalse(register.findViewById(R.id.btn_get_code).isEnabled());

        // The code is taken from what the test server recorded for this phone rather than from a
        // constant.
        text(register, R.id.ed_auth_code).setText(ServerRule.lastSmsCode(PHONE));
        text(register, R.id.ed_password).setText("abc12345");
        later();
        TestApp.click(register.findViewById(R.id.btn_register));
        TestApp.waitUntil(register::isFinishing);

        assertEquals("注册成功", TestApp.toast());
        // Here the token is present and non-empty; the refusal test instead expects null.
        assertFalse(AppConfUtils.getToken().isEmpty());
        next(register, MainActivity.class);
        assertEquals("周新", stored(PHONE, "name"));
        // The server keeps the password as typed, which is what this equality checks.
        assertEquals("abc12345", stored(PHONE, "password"));
    }

    @Test
    public void refusesMissingFieldsAndAWrongCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView tip = text(register, R.id.tv_error_tip);
        // Rows hold name, phone, code, password and the expected tip, and each row breaks one
        // field: an empty name, a ten-digit phone, an empty code, and a five-character password.
        // The tip is checked with no wait, so each refusal must be decided right after the tap.
        String[][] refused = {
                {"", PHONE, "1234", "abc12345", "请输入姓名"},
                {"周新", "1370000000", "1234", "abc12345", "请输入有效的手机号码"},
                {"周新", PHONE, "", "abc12345", "请输入验证码"},
                {"周新", PHONE, "1234", "abc12", "请设置6-20位的密码，可使用英文和数字结合"},
        };
        for (String[] c : refused) {
            fill(register, c[0], c[1], c[2], c[3]);
            later();
            TestApp.click(register.findViewById(R.id.btn_register));
            assertEquals(c[4], tip.getText().toString());
        }

        later();
        TestApp.click(register.findViewById(R.id.btn_get_code));
        TestApp.waitUntil(() -> "获取验证码成功，请注意查收".equals(TestApp.toast()));
        // The wrong code is derived from the real one, so only the code differs from a valid
        // submission.
        fill(register, "周新", PHONE, AccountScreens.wrong(ServerRule.lastSmsCode(PHONE)), "abc12345");
        later();
        TestApp.click(register.findViewById(R.id.btn_register));
        TestApp.waitUntil(() -> "验证码错误".equals(TestApp.toast()));

        assertFalse(register.isFinishing());
        assertNull(AppConfUtils.getToken());
        // A refused registration must not create the server record.
        assertNull(AccountScreens.user(PHONE));
    }

    /**
     * Overwrites all four fields, so earlier cases leave nothing behind.
     */
    private static void fill(RegisterActivity register, String name, String phone, String code, String password) {
        text(register, R.id.ed_name).setText(name);
        text(register, R.id.ed_phone).setText(phone);
        text(register, R.id.ed_auth_code).setText(code);
        text(register, R.id.ed_password).setText(password);
    }
}
