/*
 * Opens settings from a student's Me tab and checks the version label. It taps the contact, about
 * and privacy rows and checks the screen each one starts. It then logs out through a confirm
 * dialog. Logout must clear the token and the user from both BaseApplication and AppConfUtils,
 * start LoginActivity with FLAG_ACTIVITY_CLEAR_TASK, and return the still-attached Me tab to its
 * signed-out look.
 */
package com.garritro.zszjc.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.ContactInfoActivity;
import com.garritro.zszjc.activity.common.LoginActivity;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.activity.user.SettingActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseApplication;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garritro.zszjc.account.AccountScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's pages and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() throws Exception {
        TestApp.settle(); // the replies still on their way land in this test, not the next
        ServerRule.reset();
    }

    @Test
    public void opensThePagesAndLogsOutToTheLoginScreen() throws Exception {
        MainActivity main = AccountScreens.signedIn("token-student");
        View me = AccountScreens.meTab(main);
        TestApp.click(((TitleBar) me.findViewById(R.id.title_bar)).getRightView());
        SettingActivity settings = next(main, SettingActivity.class);
        // The label is compared exactly, version included.
        assertEquals("当前版本2.3.4", ((TextView) settings.findViewById(R.id.tv_version_code)).getText().toString());

        TestApp.click(settings.findViewById(R.id.tv_contact_us));
        next(settings, ContactInfoActivity.class);
        TestApp.click(settings.findViewById(R.id.tv_about_us));
        // The about and privacy rows each open a WebViewActivity with their own page as the url
        // extra.
        assertEquals("http://app.example/upload/help/aboutUs.html", nextUrl(settings));
        TestApp.click(settings.findViewById(R.id.tv_privacy));
        assertEquals("http://app.example/upload/help/privacy.html", nextUrl(settings));

        TestApp.click(settings.findViewById(R.id.btn_logout));
        AccountScreens.tapDialog("确定");
        // Logout completes only after the confirmation, and the settings screen then finishes.
        TestApp.waitUntil(settings::isFinishing);

        assertNull(BaseApplication.getToken());
        assertNull(AppConfUtils.getToken());
        assertNull(BaseApplication.getUser_2());
        assertNull(AppConfUtils.getUser());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flag is tested with a mask, since other flags may be set alongside it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The Me view captured before settings opened is checked after logout, so the tab must
        // update in place.
        assertEquals("点击登录", ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.tv_auth).getVisibility()); // the student's auth row goes too
    }

    /**
     * Reads the next started intent, requires it to target WebViewActivity and returns its url
     * extra.
     */
    private static String nextUrl(SettingActivity settings) {
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
