/*
 * Tests MainActivity's message tab and the per-type lists it opens. messageTab waits until the
 * home-school row shows its latest title. openList taps a row, checks that MessageListActivity was
 * started, builds it from that Intent and waits for a bound first row. The tests cover the latest
 * title per type, unread dots on the tab and in the list, and the messageType extra each row
 * passes. They also cover a visitor account that only sees notices sent to everyone and has no
 * home-school row.
 */
package com.garritro.zszjc.message;

import com.garritro.zszjc.contest.Ui;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.activity.schoolloop.MessageListActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab (notify/firstPage) and a type's list (notify/getReceiveNotifys). */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void theTabShowsEachTypesLatestAndARowOpensItsListWhoseRowOpensTheNotice() throws Exception {
        TestApp.signIn("token-student");
        MainActivity main = messageTab();
        // Each of the three rows shows the newest title of its own type: system, school and
        // home-school.
        assertEquals("系统升级通知", Ui.text(main, R.id.tv_sys_content));
        assertEquals("国庆节放假通知", Ui.text(main, R.id.tv_inform_content));
        assertEquals("家长会通知", Ui.text(main, R.id.tv_notfir_content));

        MessageListActivity list = openList(main, R.id.ll_families_school_message);
        RecyclerView rows = list.findViewById(R.id.rv_temp);
        assertEquals("家长会通知", Ui.rowText(rows, 0, R.id.tv_title));

        // The tap on the first row must open that notice's page in WebViewActivity.
        Ui.tapRow(rows, 0);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The address is checked by prefix, so anything after the page path is allowed.
        assertTrue(page.getStringExtra("url").startsWith("http://school.example/notice/3.html"));
    }

    @Test
    public void theDotMarksAnUnreadLatestAndGoesOnceItIsOpenedAndTheListLeft() throws Exception {
        TestApp.signIn("token-student");
        MainActivity main = messageTab();
        // Dots 1 and 3 show that those rows' latest notices are unread.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_dot1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_dot2).getVisibility()); // read already
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_dot3).getVisibility());

        MessageListActivity list = openList(main, R.id.ll_families_school_message);
        RecyclerView rows = list.findViewById(R.id.rv_temp);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_dot).getVisibility());
        Ui.tapRow(rows, 0);
        // The row's dot goes right after the tap, before the notice page below is fetched.
        TestApp.waitUntil(() -> rows.getChildAt(0).findViewById(R.id.tv_dot).getVisibility() == View.GONE);
        // the page the WebView is given marks the notice read when it loads
        try (InputStream in = new URL(shadowOf(list).getNextStartedActivity().getStringExtra("url")).openStream()) {
            while (in.read() >= 0) {
                // read it all
            }
        }

        ((ViewGroup) list.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        // Clicking the title bar's first child must finish the list screen.
        assertTrue(list.isFinishing());
        // The tab updates after the list closes; only dot3 clears, because dot1's notice was never
        // opened.
        TestApp.waitUntil(() -> main.findViewById(R.id.iv_dot3).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_dot1).getVisibility());
    }

    @Test
    public void eachRowOpensTheListOfItsTypeAndATypeWithoutNoticesHasNoRow() throws Exception {
        TestApp.signIn("token-visitor"); // reached only by the notices sent to everyone
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.tabview_message));
        // The wait uses the school row because this account has no home-school row, so
        // messageTab's condition would never hold.
        TestApp.waitUntil(() -> "国庆节放假通知".equals(Ui.text(main, R.id.tv_inform_content)));
        assertEquals(View.GONE, main.findViewById(R.id.ll_families_school_message).getVisibility());

        MessageListActivity system = openList(main, R.id.rl_sys_message);
        // The system row passes messageType 1 and the school row passes 2, both as strings.
        assertEquals("1", system.getIntent().getStringExtra("messageType"));
        RecyclerView rows = system.findViewById(R.id.rv_temp);
        assertEquals("系统升级通知", Ui.rowText(rows, 0, R.id.tv_title));
        // Exactly one row in each list, since this account receives only notices addressed to
        // everyone.
        assertEquals(1, ((BaseQuickAdapter) rows.getAdapter()).getData().size());

        MessageListActivity school = openList(main, R.id.ll_school_message);
        assertEquals("2", school.getIntent().getStringExtra("messageType"));
        RecyclerView schoolRows = school.findViewById(R.id.rv_temp);
        assertEquals("国庆节放假通知", Ui.rowText(schoolRows, 0, R.id.tv_title));
        assertEquals(1, ((BaseQuickAdapter) schoolRows.getAdapter()).getData().size());
    }

    private static MainActivity messageTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.tabview_message));
        // A home-school title means the tab's data has arrived; accounts without that row need a
        // different wait, as the visitor test shows.
        TestApp.waitUntil(() -> "家长会通知".equals(Ui.text(main, R.id.tv_notfir_content)));
        return main;
    }

    /** Taps the tab's row and starts the list it opens, with its first rows loaded. */
    private static MessageListActivity openList(MainActivity main, int row) throws Exception {
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Checked before building, so a row that starts some other screen fails here and not
        // inside buildActivity.
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_temp);
        // Both a child and its tv_title are needed, so callers read a first row that is already
        // bound.
        TestApp.waitUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_title) != null);
        return list;
    }
}
