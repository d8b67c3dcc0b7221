/*
 * Checks the category screen and the three-tab screen under Robolectric. A signed-in host launches
 * the classify screen. Its category list and fragment container are inspected before and after a
 * simulated touch on one category, and the new fragment's list is then paged to its end. The tab
 * screen is built on its own; one tab is selected, and the pager and the visible fragment are
 * compared with that choice.
 */
package com.garritro.zszjc.template;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.ClassifyListActivity;
import com.garritro.zszjc.activity.TabLayoutActivity;
import com.garritro.zszjc.enrolment.Ui;
import com.garritro.zszjc.fragment.DemoListFragment;
import com.garritro.zszjc.fragment.MeFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The classify list with its list fragment, and the three-tab screen. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyListActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void aTappedCategoryIsMarkedAndGetsANewListTheTabsSwitchPages() throws Exception {
        TestApp.signIn("token-student");
        Activity host = Host.start();
        ClassifyListActivity.launch(host);
        ClassifyListActivity classify = Host.next(host, ClassifyListActivity.class);
        RecyclerView categories = classify.findViewById(R.id.rv_temp);
        // The category list must hold 16 rows right after setup, with a DemoListFragment already
        // in the container.
        assertEquals(16, categories.getAdapter().getItemCount());
        Fragment first = classify.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(first instanceof DemoListFragment);

        // Tapping row 3 must record 3 in the screen's static mPosition, recolour that row's name,
        // and put a DemoListFragment into the container.
        tap(categories, categories.findViewHolderForAdapterPosition(3).itemView);
        TestApp.settle();
        assertEquals(3, ClassifyListActivity.mPosition);
        TextView chosen = categories.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_name);
        assertEquals("手机", chosen.getText().toString());
        assertEquals(ContextCompat.getColor(classify, R.color.color_60da9e), chosen.getCurrentTextColor());
        Fragment shown = classify.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof DemoListFragment);
        // assertNotSame compares references, so it passes only when the container holds a new
        // fragment object rather than the first one shown again.
        assertNotSame(first, shown);
        RecyclerView list = shown.getView().findViewById(R.id.rv_temp);
        TestApp.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20); // quote/my, page 0
        Ui.row(list, 20); // scrolled to the end: the next page is asked for, and there is none
        TestApp.waitUntil(() -> TestApp.toast().equals("没有更多的数据了"));

        // Built directly with Robolectric instead of through Host, so no intent and no launching
        // activity are involved.
        TabLayoutActivity tabs = Robolectric.buildActivity(TabLayoutActivity.class).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        assertEquals(3, tabLayout.getTabCount());
        assertEquals("全部寻车", tabLayout.getTabAt(0).getText().toString());
        assertEquals("推荐寻车", tabLayout.getTabAt(1).getText().toString());
        assertEquals("我的报价", tabLayout.getTabAt(2).getText().toString());
        // Selecting the third tab must move the pager to index 2 and show a MeFragment. The check
        // counts visible MeFragments among all fragments and accepts one or more.
        tabLayout.getTabAt(2).select();
        TestApp.settle();
        ViewPager pager = tabs.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment && f.isVisible()).count() >= 1);
    }

    /** A finger down and up on the row, as the list's item-touch listener watches for. */
    private static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the row's parent, the list, so this is the row's
        // centre in the list's own coordinates, which is what dispatchTouchEvent on the list
        // expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down time and comes 50 ms later at the same point: a short press
        // with no movement, well under the platform's long-press timeout.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
