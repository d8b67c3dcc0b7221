package com.garritro.zszjc.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.fragment.CampusCardFragment;
import com.garritro.zszjc.view.MultipleStatusView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the campus card tests share: the Card tab, the next screen, dialogs and list rows. */
final class CardSteps {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CardSteps() {
    }

    /** What an earlier test left in static fields: the card, the pCode and the paying stand-in. */
    static void fresh() {
        BaseApplication.setCardBean(null);
        BaseApplication.setCardDetailBean(null);
        BaseApplication.setpCode(null);
        WXAPIFactory.payErrCode = -2;
        WXAPIFactory.appInstalled = true;
    }

    /** Destroys the screens opened, so their EventBus subscriptions end with the test. */
    static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
    }

    /** Starts the app (signed in when the token is given), waits for the user, opens the Card tab. */
    static MainActivity cardTab(String token) throws Exception {
        if (token != null) {
            TestApp.signIn(token);
        }
        MainActivity main = open(MainActivity.class, null);
        if (token != null) {
            TestApp.waitUntil(() -> BaseApplication.getUser_2() != null);
        }
        TestApp.click(main.findViewById(R.id.tabview_card));
        return main;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen the activity started last, checked and opened. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The screen started last from outside an activity (the WeChat stand-in starts from the app). */
    static <T extends Activity> T nextFromApp(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The Card tab's own view tree. */
    static View cardView(MainActivity main) {
        return fragmentView(main, CampusCardFragment.class);
    }

    /** The view tree of the screen's fragment of that type. */
    static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the screen");
    }

    /** The list's items (its adapter's data). */
    static int items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Every visible text under the view, after a frame has laid it out. */
    static List<String> texts(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        TestApp.collect(root, texts);
        return texts;
    }

    /** Waits until the screen's status view has stopped showing loading (the last request is done). */
    static void waitLoaded(View root) throws Exception {
        MultipleStatusView status = root.findViewById(R.id.msv_temp);
        TestApp.waitUntil(() -> status.getViewStatus() != 1);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view showing the text in the latest dialog; fails when none shows it. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = TestApp.find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", view);
        TestApp.click(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the buttons answer 200 ms later
    }

    /** Every visible text of the latest dialog. */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TestApp.collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Taps the list row that shows the text, as a finger would. */
    static void tapRow(RecyclerView list, String text) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the rows laid out
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestApp.find(row, text) != null) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                TestApp.settle();
                return;
            }
        }
        List<String> seen = new ArrayList<>();
        TestApp.collect(list, seen);
        throw new AssertionError("no row shows " + text + ": " + list.getChildCount() + " rows " + list.getWidth() + "x" + list.getHeight() + " shown " + list.isShown() + " " + seen);
    }

    /** Scrolls the list to its end, where its footer asks for the next page. */
    static void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestApp.settle();
    }


}
