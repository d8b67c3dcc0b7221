package com.garritro.zszjc.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.fragment.MeFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: taps on dialogs and list rows, and following one screen to the next. */
final class AccountScreens {

    private AccountScreens() {
    }

    /** Signs in with the seed token and starts the app as it starts, until MainActivity has loaded the user. */
    static MainActivity signedIn(String token) throws Exception {
        BaseApplication.setCardBean(null); // a new start holds no card yet: the home tab loads it
        BaseApplication.setCardDetailBean(null);
        TestApp.signIn(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitUntil(() -> BaseApplication.getUser_2() != null);
        return main;
    }

    /** Taps the Me tab and answers the Me tab's own view. */
    static View meTab(MainActivity main) throws Exception {
        TestApp.click(main.findViewById(R.id.tabview_mine));
        TestApp.settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("the Me tab is not shown");
    }

    /** Lets a second pass, so that FastClick takes the next guarded tap. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the row or button of the latest dialog that shows the text, and runs its delayed callback. */
    static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = TestApp.find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps a row of the list as a finger would: down and up at its centre. */
    static void tapRow(RecyclerView list, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame: the rows are laid out
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, created from its intent; it must be of the class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        assertEquals(true, finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another code of the same length (the code fields take 6 digits at most): the last digit changed. */
    static String wrong(String code) {
        char last = code.charAt(code.length() - 1);
        return code.substring(0, code.length() - 1) + (char) ('0' + (last - '0' + 1) % 10);
    }

    /** The stand-in's stored account of the phone, or null. */
    static JsonObject user(String phone) {
        for (JsonElement row : new JsonParser().parse(ServerRule.dump("users")).getAsJsonArray()) {
            JsonObject user = row.getAsJsonObject();
            if (phone.equals(user.get("phone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** A field of the stand-in's stored account of the phone, or "". */
    static String stored(String phone, String field) {
        JsonElement value = user(phone).get(field);
        return value == null ? "" : value.getAsString();
    }

    static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

}
