/*
 * Checks the teacher's list for sign-in, free tuition and grants: one screen whose page type sets
 * the title, the dialog's question and the record field that changes. open launches it from an
 * ApplyActivity host with a page type. show stores the screen and list and waits for the four
 * starting records. confirm taps a row's button and accepts the dialog, and reported reads a row's
 * done state. Each change is also checked on the record through Records.stuInfo.
 */
package com.garritro.zszjc.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.activity.user.StuSiginListActivity;
import com.garritro.zszjc.enrolment.Records;
import com.garritro.zszjc.enrolment.Ui;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The teacher confirms sign-in, free tuition and grants, and withdraws the last two. */
@RunWith(RobolectricTestRunner.class)
public class StuSiginListActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    private StuSiginListActivity screen;
    private RecyclerView list;

    @After
    public void reset() {
        // Tests set and clear flags on records; resetting after each one keeps the starting flags
        // for the next test.
        ServerRule.reset();
    }

    @Test
    public void theMeTabsSignInRowListsTheStudentsAndConfirmsOneHasReported() throws Exception {
        // Reaches the list the way a user does, through the me tab's sign-in row, rather than
        // through launch.
        MainActivity main = Ui.start("token-teacher");
        TestApp.click(main.findViewById(R.id.tabview_mine));
        TestApp.waitUntil(() -> main.findViewById(R.id.tv_stu_sigin).isShown());
        TestApp.click(main.findViewById(R.id.tv_stu_sigin));
        show(Ui.next(main, StuSiginListActivity.class));
        assertTrue(TestApp.find(screen.findViewById(R.id.title_bar), "学生报道确认") != null);
        // In the starting data 张三 (row 0) has reported and 李四 (row 1) has not.
        assertTrue(reported(0));
        assertFalse(reported(1));

        confirm(1, "是否确认学生已报到");
        TestApp.waitUntil(() -> reported(1));
        // Confirming sets isReport to 1 on 李四's record.
        assertEquals("1", Records.stuInfo("430200200403030034").get("isReport").getAsString());
    }

    @Test
    public void freeTuitionAndGrantsAreAppliedFor() throws Exception {
        open("freeTuition");
        confirm(1, "是否确认给该同学申请免学费");
        TestApp.waitUntil(() -> reported(1));
        // On the free-tuition page the done row reads 已申请.
        assertEquals("已申请", text(1, R.id.tv_status));
        assertEquals("1", Records.stuInfo("430200200403030034").get("isFreeTuition").getAsString());

        // Each open starts a new screen and replaces both fields, so the helpers below read the
        // grant page.
        open("grant");
        assertTrue(TestApp.find(screen.findViewById(R.id.title_bar), "助学金申请") != null);
        confirm(1, "是否确认给该同学申请助学金");
        TestApp.waitUntil(() -> reported(1));
        assertEquals("1", Records.stuInfo("430200200403030034").get("isFinancialAid").getAsString());
    }

    @Test
    public void onlyAnAppliedFreeTuitionOrGrantIsWithdrawnByTappingItsRow() throws Exception {
        open("sigin");
        Ui.tapRow(list, 0); // 张三 has reported: sign-in is not withdrawn
        assertNull(Ui.shown());

        open("freeTuition");
        Ui.tapRow(list, 1); // 李四 has not applied
        assertNull(Ui.shown());
        Ui.tapRow(list, 3); // 赵六 has
        // Accepting the dialog withdraws the application. The row shows its button again with the
        // apply text, and the record's flag goes back to 0.
        Ui.tap(Ui.dialog(), "确定");
        TestApp.waitUntil(() -> !reported(3));
        assertEquals("申请免学费", text(3, R.id.btn_sure));
        assertEquals("0", Records.stuInfo("43020020040404004X").get("isFreeTuition").getAsString());

        open("grant");
        // 赵六 in row 3 also holds a grant in the starting data, so the same tap withdraws it.
        Ui.tapRow(list, 3);
        Ui.tap(Ui.dialog(), "确定");
        TestApp.waitUntil(() -> !reported(3));
        assertEquals("0", Records.stuInfo("43020020040404004X").get("isFinancialAid").getAsString());
    }

    /** Opened with its own launch and the page type, as a teacher's caller does. */
    private void open(String pageType) throws Exception {
        TestApp.signIn("token-teacher");
        ApplyActivity host = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        StuSiginListActivity.launch(host, pageType);
        show(Ui.next(host, StuSiginListActivity.class));
    }

    private void show(StuSiginListActivity opened) throws Exception {
        screen = opened;
        list = screen.findViewById(R.id.rv_temp);
        // Every page type lists all four students of the starting data.
        TestApp.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 4);
    }

    /** Taps the row's button and confirms the dialog, which must ask the question. */
    private void confirm(int row, String question) {
        // The click goes to the button inside the row, not to the row, which starts the apply
        // dialog.
        Ui.row(list, row).findViewById(R.id.btn_sure).performClick();
        // Checking the question confirms the page type chose the right action before the dialog is
        // accepted.
        assertTrue(TestApp.find(Ui.dialog(), question) != null);
        Ui.tap(Ui.dialog(), "确定");
    }

    /** The row shows its done state (and no button). */
    private boolean reported(int row) {
        View item = Ui.row(list, row);
        // A row counts as done only when its status is visible and its button hidden; a row still
        // showing the button returns false.
        return item.findViewById(R.id.tv_status).isShown() && !item.findViewById(R.id.btn_sure).isShown();
    }

    private String text(int row, int id) {
        return ((TextView) Ui.row(list, row).findViewById(id)).getText().toString();
    }
}
