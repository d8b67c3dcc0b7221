/*
 * Checks one run of MainActivity against the server that ServerRule starts once for the class. The
 * test signs in, confirms the home tab and the loaded user, taps the other three tabs, and checks
 * that only the last one is shown. It then presses Back twice: the first press keeps the activity
 * and shows a toast, and the second press finishes it. reset() restores the server's seed data
 * after the test.
 */
package com.garritro.zszjc;

import android.os.Looper;
import android.view.KeyEvent;

import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.fragment.CampusCardFragment;
import com.garritro.zszjc.fragment.HomeFragment;
import com.garritro.zszjc.fragment.MeFragment;
import com.garritro.zszjc.fragment.MessageFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the four tabs and leaving with Back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void startsOnHomeLoadsTheSavedUserSwitchesTabsAndLeavesOnSecondBack() throws Exception {
        // The token is saved before the activity is built, so the app's start reads it.
        TestApp.signIn("token-student");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
        // The user loads asynchronously, so the test polls the main looper instead of asserting at
        // once.
        TestApp.waitUntil(() -> BaseApplication.getUser_2() != null && "张三".equals(BaseApplication.getUser_2().getName()));

        // TestApp.click idles the looper after each tap, so each tap is handled before the next
        // one.
        TestApp.click(main.findViewById(R.id.tabview_card));
        TestApp.click(main.findViewById(R.id.tabview_message));
        TestApp.click(main.findViewById(R.id.tabview_mine));
        TestApp.settle();
        Class<?>[] tabs = {HomeFragment.class, CampusCardFragment.class, MessageFragment.class, MeFragment.class};
        for (Class<?> tab : tabs) {
            // Fragments from earlier tabs stay in the manager, so visibility, not presence, shows
            // which tab is displayed.
            boolean shown = main.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> tab.isInstance(f) && f.isVisible());
            // Only MeFragment must be visible; for example, a hidden HomeFragment gives false and
            // passes.
            assertEquals(tab == MeFragment.class, shown);
        }
        assertTrue(main.findViewById(R.id.tabview_mine).isSelected());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the app has run a while
        // onKeyDown is called directly instead of dispatching the event through the window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次将退出应用", TestApp.toast());
        // No clock advance comes between the two presses, so this press counts as the second one.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
