/*
 * Checks MainActivity's Me tab in three cases: a signed-in student, no token, and a signed-in
 * teacher. For the student it reads the header labels and waits for the push registration id to
 * reach the server record. It then taps each row and checks the intent or dialog that results; the
 * recharge row is tapped only after the card has loaded. Without a token, the header leads to
 * login and the recharge row is refused with a toast. A teacher gets the sign-in row in place of
 * the auth row and a toast saying no card is bound.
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
import com.garritro.zszjc.activity.common.FeedbackActivity;
import com.garritro.zszjc.activity.common.LoginActivity;
import com.garritro.zszjc.activity.common.RechargeRecordActivity;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.activity.user.SettingActivity;
import com.garritro.zszjc.activity.user.StuSiginListActivity;
import com.garritro.zszjc.base.BaseApplication;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static com.garritro.zszjc.account.AccountScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, signed in or not, and its rows. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() throws Exception {
        TestApp.settle(); // the replies still on their way land in this test, not the next
        ServerRule.reset();
    }

    @Test
    public void showsTheStudentSavesTheDeviceAndOpensItsRows() throws Exception {
        MainActivity main = AccountScreens.signedIn("token-student");
        View me = AccountScreens.meTab(main);
        assertEquals("张三", text(me, R.id.tv_user_name));
        assertEquals("在校生", text(me, R.id.tv_status));
        // For a student the auth row is shown and the sign-in row hidden; the teacher test expects
        // the reverse.
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_auth).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_sigin).getVisibility());
        // The id is read through JPush in the test application's context, and the same value must
        // arrive as the student's deviceID on the server.
        String device = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        TestApp.waitUntil(() -> device.equals(stored("13800000002", "deviceID")));

        // Settings opens from the title bar's right view.
        assertEquals(SettingActivity.class.getName(), opened(main, ((TitleBar) me.findViewById(R.id.title_bar)).getRightView()).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), opened(main, me.findViewById(R.id.tv_feedback)).getComponent().getClassName());
        Intent help = opened(main, me.findViewById(R.id.tv_common_problem));
        // The help row opens a WebViewActivity and passes the help page as its url extra.
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://app.example/upload/help/helpQuestion.html", help.getStringExtra("url"));

        // The recharge row depends on card data loaded in the background, so the test waits for it
        // before tapping.
        TestApp.waitUntil(() -> BaseApplication.getCardBean() != null);
        assertEquals(RechargeRecordActivity.class.getName(), opened(main, me.findViewById(R.id.tv_rechargr_application)).getComponent().getClassName());
        TestApp.click(me.findViewById(R.id.tv_share));
        // The share row shows a dialog, recognised here by its iv_weixin view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixin));
        TestApp.click(me.findViewById(R.id.tv_customer_service_telephone));
        // The service-phone row asks for confirmation first. Only tapping 拨打电话 starts the dial
        // intent, which carries the number as a tel: URI.
        AccountScreens.tapDialog("拨打电话");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
    }

    @Test
    public void withoutATokenTheHeaderOpensLoginAndRecordsAskForIt() throws Exception {
        // Built without signing in, so no token exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = AccountScreens.meTab(main);
        assertEquals("点击登录", text(me, R.id.tv_user_name));
        assertEquals(LoginActivity.class.getName(), opened(main, me.findViewById(R.id.rl_top)).getComponent().getClassName());
        TestApp.click(me.findViewById(R.id.tv_rechargr_application));
        assertEquals("您还未登录请先登录", TestApp.toast());
    }

    @Test
    public void aTeacherSeesTheSignInRowInsteadOfTheAuthRowAndHasNoCard() throws Exception {
        MainActivity main = AccountScreens.signedIn("token-teacher");
        View me = AccountScreens.meTab(main);
        assertEquals("陈老师", text(me, R.id.tv_user_name));
        assertEquals(View.GONE, me.findViewById(R.id.tv_auth).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_sigin).getVisibility());
        // Teachers open the student sign-in list, with pageType set to sigin.
        Intent sigin = opened(main, me.findViewById(R.id.tv_stu_sigin));
        assertEquals(StuSiginListActivity.class.getName(), sigin.getComponent().getClassName());
        assertEquals("sigin", sigin.getStringExtra("pageType"));
        // Lets the background requests finish, so the recharge tap sees the final no-card state
        // rather than a pending one.
        TestApp.settle();
        TestApp.click(me.findViewById(R.id.tv_rechargr_application));
        assertEquals("您还未绑卡请先绑卡", TestApp.toast());
    }

    /**
     * Taps a row and returns the intent that MainActivity started, failing if none was started.
     */
    private static Intent opened(MainActivity main, View row) {
        TestApp.click(row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Reads a label inside the Me tab view as a plain string.
     */
    private static String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }
}
