/*
 * Robolectric tests of the contest centre and the screens it leads to, on a tall screen so that
 * every row is laid out. open() launches the centre from a plain caller. tab() reaches the
 * RecyclerView in a pager page's fragment. shown() counts laid-out item rows, leaving out header
 * and load-more rows, and ranks() reads the rank, title and votes after the header. The tests
 * follow a running contest to its ranking, an entry and its page. They check the running and ended
 * tabs, that the ended tab still lists its contests after the screen is recreated, and that an
 * entry screen destroyed early shows no toast.
 */
package com.garritro.zszjc.contest;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.activityGame.ActivityDetail;
import com.garritro.zszjc.activity.activityGame.GameCenterActivity;
import com.garritro.zszjc.activity.activityGame.GameRankingListActivity;
import com.garritro.zszjc.activity.activityGame.WorkDetailActivity;
import com.garritro.zszjc.adapter.TabLayoutAdapter;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contest centre's two tabs (activity/list), a contest's ranking, an entry, the contest page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: every row shows
public class GameCenterActivityTest {

    /**
     * One server for the whole class, reset after each test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void aRunningContestOpensItsRankingAnEntryAndItsPage() throws Exception {
        TestApp.signIn("token-student");
        GameCenterActivity center = open();
        RecyclerView running = tab(center, 0);
        // Waits until both running contests are laid out as item rows.
        TestApp.waitUntil(() -> shown(running) == 2);
        assertEquals("【校园摄影大赛】", Ui.rowText(running, 0, R.id.tv_title));

        // A touch down and up is sent rather than performClick, since the item listeners need it.
        Ui.tapRow(running, 0);
        GameRankingListActivity ranking = Ui.next(center, GameRankingListActivity.class);
        RecyclerView entries = ranking.findViewById(R.id.rv_temp);
        // Row 0 is the header carrying the contest title; the wait needs both the three entries
        // and that title.
        TestApp.waitUntil(() -> shown(entries) == 3 && "【校园摄影大赛】".equals(Ui.rowText(entries, 0, R.id.tv_title)));
        // Entries come most votes first: 20, 12, 7.
        assertEquals(Arrays.asList("1 操场的黄昏 20", "2 晨光中的教学楼 12", "3 图书馆一角 7"), ranks(entries));

        Ui.tapRow(entries, 1); // the header is row 0
        WorkDetailActivity work = Ui.next(ranking, WorkDetailActivity.class);
        TestApp.waitUntil(() -> "操场的黄昏".equals(Ui.text(work, R.id.tv_title)));
        assertEquals("夕阳下的跑道。", Ui.text(work, R.id.tv_content));
        // The entry has one picture, so one image view.
        assertEquals(1, ((LinearLayout) work.findViewById(R.id.ll_image)).getChildCount());

        ((ViewGroup) entries.getChildAt(0)).getChildAt(0).performClick(); // the contest header
        // Read straight from the queue rather than through Ui.next, so the intent's extras can be
        // checked.
        Intent page = shadowOf(ranking).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), page.getComponent().getClassName());
        assertEquals("1", page.getStringExtra("URL")); // the contest's id
        // setup() takes the page through create, start and resume.
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, page).setup().get();
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webview));
        // The contest's HTML reaches the WebView through loadDataWithBaseURL once its reply
        // arrives; the shadow records that last call.
        TestApp.waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>用镜头记录校园之美，欢迎全校师生参加。</p>", web.getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_submit).getVisibility()); // not signed up yet
    }

    @Test
    public void runningAndEndedContestsAreSplitByStateFourAndShowTheirDates() throws Exception {
        TestApp.signIn("token-student");
        GameCenterActivity center = open();
        RecyclerView running = tab(center, 0);
        TestApp.waitUntil(() -> shown(running) == 2);
        assertEquals("【校园摄影大赛】", Ui.rowText(running, 0, R.id.tv_title));
        // Start and end dates use dots and are joined by a dash after the label.
        assertEquals("活动时间：2019.09.01-2099.12.31", Ui.rowText(running, 0, R.id.tv_time));
        assertEquals("【我心中的好老师】", Ui.rowText(running, 1, R.id.tv_title)); // voting, not ended

        // This radio button switches the pager to the ended tab.
        center.findViewById(R.id.rb_sell_car).performClick();
        RecyclerView ended = tab(center, 1);
        // The ended page lists one contest once its list has loaded.
        TestApp.waitUntil(() -> shown(ended) == 1);
        assertEquals("【迎新书画比赛】", Ui.rowText(ended, 0, R.id.tv_title));
        assertEquals("活动时间：2019.03.01-2019.05.01", Ui.rowText(ended, 0, R.id.tv_time));
    }

    @Test
    public void theEndedTabKeepsItsContestsWhenTheSystemRecreatesTheScreen() throws Exception {
        TestApp.signIn("token-student");
        Activity caller = Ui.caller();
        GameCenterActivity.launch(caller);
        ActivityController<GameCenterActivity> controller =
                Robolectric.buildActivity(GameCenterActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // The ended tab is opened and loaded before recreating, so the test checks that the data
        // survives.
        controller.get().findViewById(R.id.rb_sell_car).performClick();
        TestApp.waitUntil(() -> shown(tab(controller.get(), 1)) == 1);

        // recreate() destroys the activity and builds a new one from its saved state.
        controller.recreate();
        ViewPager pager = controller.get().findViewById(R.id.vp_FindFragment_pager);
        // The page fragment is looked up by the tag FragmentPagerAdapter gives its pages,
        // "android:switcher:<pager id>:<position>", to get the fragment the manager restored.
        Fragment ended = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        RecyclerView list = ended.getView().findViewById(R.id.rv_temp);
        TestApp.waitUntil(() -> shown(list) == 1);
        assertEquals("【迎新书画比赛】", Ui.rowText(list, 0, R.id.tv_title));
    }

    @Test
    public void anEntryLeftBeforeItsReplyComesShowsNoNetworkError() throws Exception {
        TestApp.signIn("token-student");
        Activity caller = Ui.caller();
        WorkDetailActivity.launch(caller, "2");
        WorkDetailActivity first = Ui.next(caller, WorkDetailActivity.class);
        // A first run proves entry 2 loads, so its reply exists.
        TestApp.waitUntil(() -> "操场的黄昏".equals(Ui.text(first, R.id.tv_title)));

        // The second launch is destroyed at once, before its reply arrives.
        WorkDetailActivity.launch(caller, "2");
        Robolectric.buildActivity(WorkDetailActivity.class, shadowOf(caller).getNextStartedActivity())
                .create().start().resume().pause().stop().destroy();
        TestApp.settle(); // the reply comes to the closed screen
        assertEquals("", TestApp.toast()); // no network error for a reply that arrived
    }

    /**
     * Package-private, so other tests in the package can use it.
     */
    static GameCenterActivity open() {
        Activity caller = Ui.caller();
        GameCenterActivity.launch(caller);
        return Ui.next(caller, GameCenterActivity.class);
    }

    /** The list of the tab's page: 0 running, 1 ended. */
    static RecyclerView tab(GameCenterActivity center, int page) {
        ViewPager pager = center.findViewById(R.id.vp_FindFragment_pager);
        // getItem(page) must return the fragment on screen, with its view already created.
        return ((TabLayoutAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv_temp);
    }

    /** The number of item rows the list shows (not its header, nor its load-more row). */
    static int shown(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // BaseQuickAdapter gives header, footer, load-more and empty rows view types from
            // HEADER_VIEW up; item rows stay below it.
            if (list.getChildViewHolder(row).getItemViewType() < BaseQuickAdapter.HEADER_VIEW) {
                rows++;
            }
        }
        return rows;
    }

    /** "rank title votes" of each entry row shown, after the header. */
    static List<String> ranks(RecyclerView entries) {
        List<String> rows = new ArrayList<>();
        // Starts at 1 because child 0 is the contest header; rows without a rank view, such as the
        // load-more row, are skipped.
        for (int i = 1; i < entries.getChildCount(); i++) {
            if (entries.getChildAt(i).findViewById(R.id.tv_index) != null) {
                // E.g. rank 1, its title and 20 votes, joined by spaces.
                rows.add(Ui.rowText(entries, i, R.id.tv_index) + " " + Ui.rowText(entries, i, R.id.tv_title)
                        + " " + Ui.rowText(entries, i, R.id.tv_num));
            }
        }
        return rows;
    }
}
