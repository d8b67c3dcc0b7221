/*
 * Opens feedback from a student's Me tab and submits it through the title bar's right view.
 * Non-empty text is sent to the server, a confirmation dialog appears, and tapping 确定 closes the
 * screen. Empty text is refused with a toast, the screen stays open, and the server's feedback
 * store stays empty.
 */
package com.garritro.zszjc.account;

import android.widget.TextView;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.FeedbackActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garritro.zszjc.account.AccountScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback from the Me tab, stored by common/feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() throws Exception {
        TestApp.settle(); // the replies still on their way land in this test, not the next
        ServerRule.reset();
    }

    @Test
    public void sendsTheFeedbackAndClosesOnConfirm() throws Exception {
        FeedbackActivity feedback = fromMeTab();
        ((TextView) feedback.findViewById(R.id.edt_feedback)).setText("食堂的卡机常常读不出卡");
        submit(feedback);
        // The dialog only appears after the server replies, so the test waits for it.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("提交成功，我们将会及时跟进您的反馈意见。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
        AccountScreens.tapDialog("确定");
        assertTrue(feedback.isFinishing());
        // The raw stored JSON is checked as a substring, so the field order matters. userId must
        // come directly before suggest, and userId is the student's id 2.
        String stored = ServerRule.dump("feedback");
        assertTrue(stored, stored.contains("\"userId\":\"2\",\"suggest\":\"食堂的卡机常常读不出卡\""));
    }

    @Test
    public void refusesEmptyFeedback() throws Exception {
        FeedbackActivity feedback = fromMeTab();
        submit(feedback);
        TestApp.settle();
        assertEquals("请输入您的宝贵意见后再提交", TestApp.toast());
        assertFalse(feedback.isFinishing());
        // An empty JSON array shows that nothing was stored.
        assertEquals("[]", ServerRule.dump("feedback"));
    }

    private static FeedbackActivity fromMeTab() throws Exception {
        MainActivity main = AccountScreens.signedIn("token-student");
        TestApp.click(AccountScreens.meTab(main).findViewById(R.id.tv_feedback));
        return next(main, FeedbackActivity.class);
    }

    /**
     * The submit control sits in the title bar, so it is reached through getRightView.
     */
    private static void submit(FeedbackActivity feedback) {
        TestApp.click(((TitleBar) feedback.findViewById(R.id.title_bar)).getRightView());
    }
}
