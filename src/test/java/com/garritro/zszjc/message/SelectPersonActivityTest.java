/*
 * Drives the recipient-selection screen under Robolectric, with a server rule behind it. Each test
 * opens the screen through SelectPersonActivity.launch from a caller and waits for four students.
 * It then works the student list, the class popup and the send-type buttons. Names and published
 * notices are read back with helpers from EduToHomeMessageListActivityTest, so the asserted
 * receiver ids are those the server stored. The class popup is found as the newest window the
 * window-manager shadow holds.
 */
package com.garritro.zszjc.message;

import com.garritro.zszjc.contest.Ui;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.schoolloop.SelectPersonActivity;
import com.garritro.zszjc.bean.FuzzySearchFilterMoudle;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import static com.garritro.zszjc.message.EduToHomeMessageListActivityTest.names;
import static com.garritro.zszjc.message.EduToHomeMessageListActivityTest.notice;
import static com.garritro.zszjc.message.EduToHomeMessageListActivityTest.receivers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The recipients screen: the students by first letter, the class filter, the send types. */
@RunWith(RobolectricTestRunner.class)
public class SelectPersonActivityTest {

    /**
     * One rule serves the whole class; the reset below runs after each test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        // Tests publish notices and move the class filter, and each one expects four students and
        // no notices at its start, so the shared data is reset after every test.
        ServerRule.reset();
    }

    @Test
    public void studentsAreSortedByTheFirstLetterOfTheirNamesPinyinAndTheClassFilterShowsOneClass() throws Exception {
        SelectPersonActivity select = open("运动会通知");
        ListView students = list(select);
        // Order is by pinyin initial: 陈 gives C, 李 L, 王 W and 张 Z. Each student heads a group of
        // its own, so four headers show.
        assertEquals(Arrays.asList("陈晨", "李四", "王五", "张三"), names(students));
        assertEquals(Arrays.asList("C", "L", "W", "Z"), headers(students));

        // The spinner opens the class popup in a window of its own, so popup(select) is only valid
        // after this click.
        select.findViewById(R.id.spanner).performClick();
        View popup = popup(select);
        // The all-classes header counts every student, 4人 for the four loaded.
        assertEquals("4人", ((TextView) popup.findViewById(R.id.tv_all_count)).getText().toString());
        ListView classes = popup.findViewById(R.id.listview);
        // The position is looked up by class name rather than fixed, and the clicked view is
        // passed as null.
        classes.performItemClick(null, classNames(classes).indexOf("学前教育2019级2班"), 0);
        // The filter updates the list asynchronously, hence the wait on the adapter count before
        // the names are read.
        TestApp.waitUntil(() -> students.getAdapter().getCount() == 1);
        assertEquals(Collections.singletonList("王五"), names(students));
        assertEquals("学前教育2019级2班", Ui.text(select, R.id.spanner));

        select.findViewById(R.id.spanner).performClick();
        // Tapping the popup's header row clears the filter: the list returns to all four students
        // and the spinner shows 全部班级 again.
        popup(select).findViewById(R.id.rlyt_header).performClick();
        TestApp.waitUntil(() -> students.getAdapter().getCount() == 4);
        assertEquals("全部班级", Ui.text(select, R.id.spanner));
    }

    @Test
    public void aNoticeGoesToTheCheckedStudentsOrTheirFamiliesOrBothAndNeedsSomeone() throws Exception {
        SelectPersonActivity nobody = open("无人通知");
        // No student is checked, so publishing must be refused with a toast, the screen must stay
        // open and no notice may be stored.
        nobody.findViewById(R.id.btn_publish).performClick();
        TestApp.waitUntil(() -> "请选择接收人".equals(TestApp.toast()));
        assertFalse(nobody.isFinishing());
        assertNull(notice("无人通知"));

        // rb3 sends to the student only (receiver 11 for 李四), rb2 to the family only (receiver 3)
        // and rb1 to both. Receivers are compared as TreeSets, so their order does not matter.
        publish("学生通知", R.id.rb3, "李四");
        assertEquals(new TreeSet<>(Collections.singletonList("11")), receivers(notice("学生通知")));
        publish("家长通知", R.id.rb2, "李四");
        assertEquals(new TreeSet<>(Collections.singletonList("3")), receivers(notice("家长通知")));
        publish("全部通知", R.id.rb1, "李四");
        assertEquals(new TreeSet<>(Arrays.asList("11", "3")), receivers(notice("全部通知")));
    }

    /**
     * Opens a fresh screen for the title, picks the send type before checking the named student,
     * and publishes. It returns once the screen finishes, which is how a successful send shows.
     */
    private static void publish(String title, int sendType, String student) throws Exception {
        SelectPersonActivity select = open(title);
        select.findViewById(sendType).performClick();
        ListView students = list(select);
        // The position comes from the displayed names, so the student is found whatever the sort
        // order.
        students.performItemClick(null, names(students).indexOf(student), 0);
        select.findViewById(R.id.btn_publish).performClick();
        TestApp.waitUntil(select::isFinishing);
    }

    /** The recipients screen as EditMessageActivity opens it, with the students loaded. */
    private static SelectPersonActivity open(String title) throws Exception {
        // Signs in as the teacher before launching; the students listed are loaded for that
        // account.
        TestApp.signIn("token-teacher");
        Activity caller = Ui.caller();
        SelectPersonActivity.launch(caller, title, "内容", "", 200);
        SelectPersonActivity select = Ui.next(caller, SelectPersonActivity.class);
        // Four is the number of students in the server data. Waiting for it ensures the list is
        // filled before any test reads or clicks it.
        TestApp.waitUntil(() -> list(select).getAdapter().getCount() == 4);
        TestApp.settle(); // and the classes
        return select;
    }

    private static ListView list(SelectPersonActivity select) {
        // The sticky-header view wraps a plain ListView; clicks and reads go through that wrapped
        // list.
        return ((StickyListHeadersListView) select.findViewById(R.id.lv_car_brand)).getWrappedList();
    }

    /** The letters of the group headers the list shows, in order. */
    static List<String> headers(ListView list) {
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh with getView. Its first child is the group header,
            // which is visible only on the first row of a letter group, so one letter is collected
            // per group.
            View header = ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0);
            if (header.getVisibility() == View.VISIBLE) {
                letters.add(((TextView) header.findViewById(R.id.tv_first_letter)).getText().toString());
            }
        }
        return letters;
    }

    /** The class filter's panel, which opens in a window of its own. */
    private static View popup(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        // The popup is the most recently added window, so this must be called right after the
        // click that opens it.
        return views.get(views.size() - 1);
    }

    private static List<String> classNames(ListView classes) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < classes.getAdapter().getCount(); i++) {
            // The class adapter holds FuzzySearchFilterMoudle items, and their names give the
            // positions used for clicking.
            names.add(((FuzzySearchFilterMoudle) classes.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
