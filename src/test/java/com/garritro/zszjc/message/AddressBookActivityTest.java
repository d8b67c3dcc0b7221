/*
 * Tests the school address book. Opening it waits until the adapter holds the expected number of
 * teachers for the signed-in account. The tests then check grouping by initial letter, the pinned
 * header's height, jumping with the side letter bar, keyword search, and dialling through a
 * dialog. Row content is read from the TeacherChecked items of the ListView that the sticky-header
 * view wraps, not from views. Accounts without a preset token get one from login, which posts to
 * the server.
 */
package com.garritro.zszjc.message;

import com.garritro.zszjc.contest.Ui;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.schoolloop.AddressBookActivity;
import com.garritro.zszjc.bean.TeacherChecked;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.garritro.zszjc.message.SelectPersonActivityTest.headers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teachers of the user's school (user/getTeacher), the letter bar, search, the call dialog. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void theSchoolsTeachersAreListedByLetterAndATapOffersTheirTwoNumbersToDial() throws Exception {
        TestApp.signIn("token-student");
        // open(2) waits until exactly two rows are loaded, the count expected for this student's
        // school.
        AddressBookActivity book = open(2);
        ListView teachers = list(book);
        assertEquals(Arrays.asList("陈老师", "刘老师"), names(teachers)); // not 黄老师 of another school
        // headers comes from SelectPersonActivityTest; one header per initial letter, in list
        // order.
        assertEquals(Arrays.asList("C", "L"), headers(teachers));
        // stickyHeader is a private field of the sticky-header list, read by reflection; the
        // expected height is 28 dp in pixels, e.g. 28 × 1.0 = 28 px at Robolectric's default
        // density of 1.0.
        View pinned = ReflectionHelpers.getField(book.findViewById(R.id.lv_car_brand), "stickyHeader");
        assertEquals(Math.round(28 * book.getResources().getDisplayMetrics().density), pinned.getHeight()); // covers the row's own

        touchLetter(book, "L");
        // The second teacher, at position 1, is the first under L, so the bar touch should select
        // that position.
        assertEquals(1, teachers.getSelectedItemPosition());

        // A null view is enough because the position is what identifies the item; the first
        // teacher has two numbers, so a dialog offering both appears.
        teachers.performItemClick(null, 0, 0);
        // The number is chosen by its label text; the result is a dial screen with the number
        // filled in, not a placed call.
        Ui.tap(Ui.dialog(), "号码2：07312800025");
        Intent dial = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:07312800025", dial.getDataString());
    }

    @Test
    public void aSearchAsksForTheKeywordAndClearingItBringsEveryoneBack() throws Exception {
        TestApp.signIn("token-student");
        AddressBookActivity book = open(2);
        ListView teachers = list(book);
        // The button reads cancel while the box is empty and search once it holds text, and
        // clicking it acts differently in each state.
        assertEquals("取消", Ui.text(book, R.id.tv_cancle)); // the box is empty
        ((EditText) book.findViewById(R.id.ed_seach_text)).setText("刘");
        assertEquals("搜索", Ui.text(book, R.id.tv_cancle));
        // Search goes through the server, so the test waits for the adapter to shrink to one row
        // before reading names.
        book.findViewById(R.id.tv_cancle).performClick();
        TestApp.waitUntil(() -> teachers.getAdapter().getCount() == 1);
        assertEquals(Collections.singletonList("刘老师"), names(teachers));

        // Clearing the box brings back the cancel label at once and the full list of two after a
        // reload; cancel on an empty box then closes the screen.
        book.findViewById(R.id.layout_clear_search_text).performClick();
        assertEquals("取消", Ui.text(book, R.id.tv_cancle));
        TestApp.waitUntil(() -> teachers.getAdapter().getCount() == 2);
        book.findViewById(R.id.tv_cancle).performClick();
        assertTrue(book.isFinishing());
    }

    @Test
    public void aTeacherWithOneNumberIsDialledAfterAConfirm() throws Exception {
        // This account has no ready-made token, so login fetches one; open(1) then expects the
        // single teacher of that school.
        TestApp.signIn(login("13800000027")); // 黄老师, alone in his school, one number
        AddressBookActivity book = open(1);
        list(book).performItemClick(null, 0, 0);
        View dialog = Ui.dialog();
        // With one number there is no choice to make; the dialog only asks for confirmation and
        // shows the number in tv_tip.
        assertEquals("是否拨打电话：13800000027", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        Ui.tap(dialog, "拨打电话");
        Intent dial = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000027", dial.getDataString());
    }

    /**
     * Starts the address book from Ui.caller and waits until the list holds the given number of
     * teachers.
     */
    private static AddressBookActivity open(int teachers) throws Exception {
        Activity caller = Ui.caller();
        AddressBookActivity.launch(caller);
        AddressBookActivity book = Ui.next(caller, AddressBookActivity.class);
        TestApp.waitUntil(() -> list(book).getAdapter().getCount() == teachers);
        return book;
    }

    private static ListView list(AddressBookActivity book) {
        // The sticky-header view wraps a plain ListView; selection, item clicks and the adapter
        // all live on that inner list.
        return ((StickyListHeadersListView) book.findViewById(R.id.lv_car_brand)).getWrappedList();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is a TeacherChecked, and the name comes from the record that getCarBrand
            // returns.
            names.add(((TeacherChecked) list.getAdapter().getItem(i)).getCarBrand().getName());
        }
        return names;
    }

    /** A finger on the letter of the side bar ("常", A to Z, "#"), then lifted. */
    private static void touchLetter(Activity screen, String letter) {
        View bar = screen.findViewById(R.id.side_letter_bar);
        String letters = "常ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
        // Each of the 28 slots is bar height / 28 tall; for L, at index 12, y = 12.5 × height /
        // 28, the middle of its slot. A letter not in the string gives index -1 and a y above the
        // bar.
        float y = (letters.indexOf(letter) + 0.5f) * bar.getHeight() / letters.length();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle(); // the list's layout
    }

    /** Logs the account in at the stand-in (system/login) and returns its token. */
    private static String login(String phone) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://api.school.example/jeework/interfaces/system/login").openConnection();
        // setDoOutput turns the request into a POST whose body is the form-encoded phone and
        // password.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("loginName=" + phone + "&password=123456").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            // The token is the reply's data field; a reply without it fails here with a
            // NullPointerException.
            return new JsonParser().parse(in).getAsJsonObject().get("data").getAsString();
        }
    }
}
