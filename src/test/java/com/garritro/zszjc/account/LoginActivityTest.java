/*
 * Logs in through the login screen against the test server. A good phone and password must close
 * the screen, save the same token in AppConfUtils and BaseApplication, and start MainActivity,
 * which then loads the user. Bad input is refused with the same text in the tip view and in a
 * toast. A wrong password and an unknown phone are answered by the server. None of these refusals
 * saves a token or starts an activity.
 */
package com.garritro.zszjc.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.LoginActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseApplication;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() throws Exception {
        TestApp.settle(); // the replies still on their way land in this test, not the next
        ServerRule.reset();
    }

    @Test
    public void logsInSavesTheTokenAndOpensMainWhichLoadsTheUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000002", "123456");
        TestApp.waitUntil(login::isFinishing);

        String token = AppConfUtils.getToken();
        // The token is only checked as non-empty, since the server issues its own value.
        assertFalse(token == null || token.isEmpty());
        assertEquals(token, BaseApplication.getToken());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is replayed into a real MainActivity, and its setup leads to the user
        // load checked below.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        TestApp.waitUntil(() -> BaseApplication.getUser_2() != null);
        assertEquals("13800000002", BaseApplication.getUser_2().getPhone());
        assertEquals("张三", BaseApplication.getUser_2().getName());
    }

    @Test
    public void refusesBadInputAWrongPasswordAndAnUnknownPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView tip = login.findViewById(R.id.tv_error_tip);
        // Each row holds phone, password and expected message. The rows cover an empty phone, an
        // 11-digit number starting with 12, an empty password, and a five-character password.
        String[][] refused = {
                {"", "123456", "请输入手机号"},
                {"12800000002", "123456", "请输入有效的手机号码"},
                {"13800000002", "", "请输入密码"},
                {"13800000002", "12345", "请输入6-20位的密码"},
        };
        for (String[] c : refused) {
            logIn(login, c[0], c[1]);
            // These refusals are checked right after the tap with no wait, and both the tip and
            // the toast must carry the message.
            assertEquals(c[2], tip.getText().toString());
            assertEquals(c[2], TestApp.toast());
        }

        // This is a registered phone with a wrong password. The answer comes from the server,
        // hence the wait on the tip.
        logIn(login, "13800000002", "654321");
        TestApp.waitUntil(() -> "账号或密码错误".equals(tip.getText().toString()));
        assertEquals("账号或密码错误", TestApp.toast());

        logIn(login, "13900000009", "123456");
        TestApp.waitUntil(() -> "用户未注册".equals(tip.getText().toString()));
        assertEquals("用户未注册", TestApp.toast());

        assertFalse(login.isFinishing());
        // None of the failed attempts may leave a saved token or a started activity.
        assertNull(AppConfUtils.getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Types the phone and password and taps the login button, a second after the last tap. */
    static void logIn(LoginActivity login, String phone, String password) {
        // Advancing the main looper's clock by a second before each attempt keeps back-to-back
        // calls in the refusal loop apart in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) login.findViewById(R.id.et_telephone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        TestApp.click(login.findViewById(R.id.btn_login));
    }
}
