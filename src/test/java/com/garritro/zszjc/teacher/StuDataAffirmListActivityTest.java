/*
 * Exercises the teacher's record-confirmation list and its review screen. open launches the list
 * from an ApplyActivity host and waits for a given row count. review taps a row and waits for the
 * review screen to show the expected state. Each verdict is checked twice: on the list row and on
 * the stored record via Records.stuInfo. enrol posts extra records over HTTP so that paging can be
 * tested. open sets the screen and list fields that every helper reads, so it must run first in
 * each test.
 */
package com.garritro.zszjc.teacher;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.activity.user.StuDataAffirmListActivity;
import com.garritro.zszjc.activity.user.StuInfoDataCollectionTeacherActivity;
import com.garritro.zszjc.enrolment.Records;
import com.garritro.zszjc.enrolment.Ui;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The teacher's record confirmation: the list, the review screen and its two verdicts. */
@RunWith(RobolectricTestRunner.class)
public class StuDataAffirmListActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    private StuDataAffirmListActivity screen;
    private RecyclerView list;

    @After
    public void reset() {
        // Tests change record states and add records; resetting after each one gives the next test
        // the original four records.
        ServerRule.reset();
    }

    @Test
    public void theTeacherApprovesARecordAndTheListShowsTheNewState() throws Exception {
        // The starting data holds four records.
        open(4);
        assertEquals("2.李四", text(1, R.id.tv_name));
        assertEquals("待审核", text(1, R.id.tv_status));
        // Row 1 (李四) is awaiting review, so both verdict buttons show on its review screen.
        StuInfoDataCollectionTeacherActivity review = review(1, "待审核");
        assertTrue(review.findViewById(R.id.btn_submit).isShown());
        // btn_submit1 approves. The screen finishes with a success toast, and the record's state
        // becomes 2.
        TestApp.click(review.findViewById(R.id.btn_submit1));
        TestApp.waitUntil(review::isFinishing);
        assertEquals("提交成功", TestApp.toast());

        // The list refreshes only after the review closes, so the row is awaited rather than read
        // at once.
        TestApp.waitUntil(() -> text(1, R.id.tv_status).equals("审核通过"));
        assertEquals("2", Records.stuInfo("430200200403030034").get("state").getAsString());
    }

    @Test
    public void anApprovedRecordCanOnlyBeSentBackAndAnIncompleteOneNotReviewed() throws Exception {
        open(4);
        // An approved record offers only btn_submit, which sends it back: the row becomes 待修改 and
        // the state becomes 3.
        StuInfoDataCollectionTeacherActivity approved = review(0, "审核通过");
        assertFalse(approved.findViewById(R.id.btn_submit1).isShown());
        TestApp.click(approved.findViewById(R.id.btn_submit));
        TestApp.waitUntil(() -> text(0, R.id.tv_status).equals("待修改"));
        assertEquals("3", Records.stuInfo("430200200401010013").get("state").getAsString());

        // A record still at 待完善 shows neither verdict button.
        StuInfoDataCollectionTeacherActivity incomplete = review(2, "待完善");
        assertFalse(incomplete.findViewById(R.id.btn_submit).isShown());
        assertFalse(incomplete.findViewById(R.id.btn_submit1).isShown());
    }

    @Test
    public void theListComesInPagesOfTwentyAndIsSearchedByName() throws Exception {
        // i runs from 10 to 30, adding 21 records. With the four starting records that makes 25,
        // so the first page holds 20 and the second holds 5. A two-digit i keeps every identity
        // number the same length.
        for (int i = 10; i < 31; i++) {
            enrol("新生" + i, "4302002004060600" + i);
        }
        open(20);
        // Asking Ui.row for position 20 scrolls to the end of the first page, which makes the
        // screen load the next page.
        Ui.row(list, 20); // scrolled to the end: the next page loads
        TestApp.waitUntil(() -> rows() == 25);
        // Scrolling to row 25 asks for a third page. None exists, so the screen answers with a
        // toast instead.
        Ui.row(list, 25); // and past it: no third page
        TestApp.waitUntil(() -> TestApp.toast().equals("没有更多的数据了"));
        // Row 24 is the 25th record, numbered 25 and named 新生30, the last one enrolled.
        assertEquals("25.新生30", text(24, R.id.tv_name));
        assertEquals("学前教育", text(24, R.id.tv_class_name));

        ((TextView) screen.findViewById(R.id.ed_seach_text)).setText("李");
        // tv_cancle runs the search with the typed text. 李 matches only 李四, who is renumbered 1 in
        // the filtered list.
        TestApp.click(screen.findViewById(R.id.tv_cancle));
        TestApp.waitUntil(() -> rows() == 1);
        assertEquals("1.李四", text(0, R.id.tv_name));

        ((TextView) screen.findViewById(R.id.ed_seach_text)).setText("无此人");
        TestApp.click(screen.findViewById(R.id.tv_cancle));
        // A name that matches nothing leaves zero rows.
        TestApp.waitUntil(() -> rows() == 0);
        ((TextView) screen.findViewById(R.id.ed_seach_text)).setText(""); // the whole list again, shown
        // Only clearing the field, with no tap, brings back the first page of 20.
        TestApp.waitUntil(() -> rows() == 20);
        assertTrue(list.isShown());
    }

    /** Opened with its own launch, as the teacher's caller does; waits for the first page. */
    private void open(int rows) throws Exception {
        TestApp.signIn("token-teacher");
        // setup drives the host through its lifecycle so that launch can start the list screen
        // from it.
        ApplyActivity host = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        StuDataAffirmListActivity.launch(host);
        screen = Ui.next(host, StuDataAffirmListActivity.class);
        list = screen.findViewById(R.id.rv_temp);
        // The caller passes the first-page count it expects: 4 for the starting data, 20 once more
        // records are enrolled.
        TestApp.waitUntil(() -> rows() == rows);
    }

    private StuInfoDataCollectionTeacherActivity review(int row, String state) throws Exception {
        Ui.tapRow(list, row);
        StuInfoDataCollectionTeacherActivity review = Ui.next(screen, StuInfoDataCollectionTeacherActivity.class);
        // The review screen fills the state field after loading. Waiting for the expected text
        // also confirms that the tapped row opened the right record.
        TestApp.waitUntil(() -> ((TextView) review.findViewById(R.id.ed_state)).getText().toString().equals(state));
        return review;
    }

    private int rows() {
        // Counts the adapter's data, not the laid-out children, so rows that are not bound on
        // screen are counted too.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private String text(int row, int id) {
        // Ui.row brings the row into view before its child view is read.
        return ((TextView) Ui.row(list, row).findViewById(id)).getText().toString();
    }

    /** A record sent to the stand-in as the enrolment form sends it, for a specialty of the teacher's school. */
    private static void enrol(String name, String identityNo) throws Exception {
        // Posts a form-encoded record with the fields the enrolment form sends. Only the name is
        // URL-encoded; the other values are plain digits.
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://api.school.example/jeework/interfaces/stuInfo/saveStuInfo").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("identityNo=" + identityNo + "&sex=1&areaId=111&name=" + URLEncoder.encode(name, "UTF-8"))
                    .getBytes("UTF-8"));
        }
        // Any status other than 200 fails the test before the list is opened.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
