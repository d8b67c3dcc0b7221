/*
 * Tests the enrolment progress screen opened from the hub. Row 0 of its list is a header whose
 * status text shows the latest lookup, and the rows after it form a timeline of states, newest
 * first. Before each test the screen is opened, and the list and the header's status view are
 * kept. lookUp taps the header, types an ID number into what opens, and waits for the status text
 * to change. Tests then read rows by position, check their texts and see which row starts a
 * further screen.
 */
package com.garritro.zszjc.enrolment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.activity.user.ApplyProgressActivity;
import com.garritro.zszjc.activity.user.InterViewOnLineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Enrolment progress looked up by ID number; the state timeline; state 8 opens the interview screen. */
@RunWith(RobolectricTestRunner.class)
public class ApplyProgressActivityTest {

    /**
     * A static class rule, so the server is shared by every test in the class.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    /**
     * Set in open() before each test; status is the header's status view, which lookUp watches.
     */
    private ApplyProgressActivity progress;
    private RecyclerView list;
    private TextView status;

    @Before
    public void open() {
        // The hub is built straight from Robolectric with no sign-in, since lookups go by ID
        // number.
        ApplyActivity hub = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        TestApp.click(hub.findViewById(R.id.hiv_apply_progress));
        progress = Ui.next(hub, ApplyProgressActivity.class);
        list = progress.findViewById(R.id.rv_temp);
        status = Ui.row(list, 0).findViewById(R.id.tv_status);
    }

    @After
    public void reset() {
        ServerRule.reset();
    }

    /** The header the adapter holds in its first row. */
    private View header() {
        // The header's first child is the part that opens the ID number input when clicked.
        return ((ViewGroup) Ui.row(list, 0)).getChildAt(0);
    }

    private void lookUp(String identityNo) throws Exception {
        // The status text is captured before the tap, so the wait ends only once the lookup result
        // has replaced it.
        String before = status.getText().toString();
        header().performClick();
        Ui.type(identityNo);
        TestApp.waitUntil(() -> !status.getText().toString().equals(before));
    }

    @Test
    public void anIdNumberShowsItsProgressAndABookedInterviewOpensItsScreen() throws Exception {
        lookUp("430200200403030034");
        // The header name is filled by the lookup too, so it gets its own wait rather than relying
        // on the status change.
        TestApp.waitUntil(() -> "李四".equals(((TextView) Ui.row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("预约面试", status.getText().toString());
        // Row 1 is the newest timeline step, as the timeline lists states newest first.
        View latest = Ui.row(list, 1);
        assertEquals("您已成功预约线上面试", ((TextView) latest.findViewById(R.id.tv_explain)).getText().toString());

        // A newest step of a booked interview starts InterViewOnLineActivity and hands it the
        // student's name.
        latest.findViewById(R.id.rl_touch).performClick();
        InterViewOnLineActivity interview = Ui.next(progress, InterViewOnLineActivity.class);
        assertEquals("李四", interview.getIntent().getStringExtra("name"));
        assertTrue(TestApp.texts(interview).contains("其 他  地 区：招生科"));

        lookUp("430200200401010013"); // its newest step is paid: the same row now opens nothing
        Ui.row(list, 1).findViewById(R.id.rl_touch).performClick();
        assertNull(shadowOf(progress).getNextStartedActivity());
    }

    @Test
    public void theTimelineNamesEachStateNewestFirstAndARefusalGivesItsReason() throws Exception {
        lookUp("430200200401010013");
        assertEquals("已  缴  费", status.getText().toString());
        List<String> states = new ArrayList<>();
        // Rows 1 to 5 hold this record's five steps, so row 1 repeats the header status.
        for (int i = 1; i <= 5; i++) {
            states.add(((TextView) Ui.row(list, i).findViewById(R.id.tv_status)).getText().toString());
        }
        assertEquals(Arrays.asList("已  缴  费", "待  缴  费", "已  录  取", "预约面试", "资料提交"), states);
        assertEquals("您已成功预约线下面试", ((TextView) Ui.row(list, 4).findViewById(R.id.tv_explain)).getText().toString());
        assertNull("only the newest step opens details", TestApp.find(list, "查看详情"));

        lookUp("43020020040404004X");
        assertEquals("未被录取", status.getText().toString());
        // The count minus one leaves out the header row, leaving three steps for the refused
        // record.
        assertEquals(3, list.getAdapter().getItemCount() - 1);
        assertEquals("未被成功录取（原因：户口本照片不清晰)",
                ((TextView) Ui.row(list, 1).findViewById(R.id.tv_explain)).getText().toString());
    }

    @Test
    public void theIdDialogRefusesBadNumbersAndAnUnknownOneHasNoRecord() throws Exception {
        header().performClick();
        // A lowercase x is refused with a toast and the input stays open, so the next type goes to
        // the same input.
        Ui.type("43020020040404004x");
        assertEquals("请输入大写X", TestApp.toast());
        Ui.type("430200200401010012");
        assertEquals("请输入15-18位有效身份证证号码", TestApp.toast());

        Ui.type("430200200405050055");
        // A well-formed number with no record sets the header to the no-record text and also shows
        // a toast.
        TestApp.waitUntil(() -> status.getText().toString().equals("暂无相关记录"));
        assertEquals("暂无该身份证报名记录", TestApp.toast());
    }
}
