package com.garritro.zszjc.enrolment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.utils.FastClick;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the enrolment and teacher tests share: the taps, dialogs and screen hand-overs a user makes. */
public final class Ui {

    private Ui() {
    }

    /** Signs in with the token and opens the launcher, which loads the account (user/getUserInfo). */
    public static MainActivity start(String token) throws Exception {
        // A new start forgets FastClick's last tap; Robolectric keeps statics from test to test.
        Field lastTap = FastClick.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1000);
        TestApp.signIn(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitUntil(() -> BaseApplication.getUser_2() != null);
        return main;
    }

    private static final Map<Activity, ActivityController<?>> OPEN = new HashMap<>();

    /** Opens the screen the activity started last, from the intent it started it with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.put(controller.get(), controller);
        return controller.get();
    }

    /** Leaves the screen opened by next, as the Home key does (onPause, onStop). */
    public static void leave(Activity screen) {
        OPEN.remove(screen).pause().stop();
    }

    /** Hands the finished child's result back to the screen that started it. */
    public static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Taps the visible text under the view, then lets the dialogs' delayed callbacks (200 ms) run. */
    public static void tap(View root, String text) {
        TextView view = TestApp.find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The dialog shown last, which must still be open. */
    public static View dialog() {
        View dialog = shown();
        assertNotNull("no dialog open", dialog);
        return dialog;
    }

    /** The dialog shown last if it is still open, or null. */
    public static View shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Types into the open input dialog and saves. */
    public static void type(String text) {
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_configuration)).setText(text);
        dialog.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the list at the adapter position, with a finger, as the item listeners need. */
    public static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list at the adapter position, laid out on a tall screen so that all rows show. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }
}
