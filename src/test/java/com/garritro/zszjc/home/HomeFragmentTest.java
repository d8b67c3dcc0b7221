/*
 * Opens the launcher for a given account and checks the Home tab. It covers the banner count and
 * the first page of 20 news items with a video row. It checks that link rows and banners start
 * WebViewActivity, and that icons start screens, show dialogs or switch to the card tab. It also
 * covers paging up to a short last page and how the notices icon treats signed-out, visitor and
 * unauthorised-parent accounts. openHome fills the main, list and news fields that every test then
 * reads, so it must run first in each test.
 */
package com.garritro.zszjc.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.exploitlibrary.zqvideolibrary.ZQVideoPlayer;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.LoginActivity;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.activity.schoolloop.BulletinListActivity;
import com.garritro.zszjc.activity.schoolloop.SchoolNewsListActivity;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.adapter.HomeMultipleItemQuickAdapter;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.fragment.CampusCardFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab (banners, news feed, icons), and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    /**
     * Set by openHome and replaced on each call, so a test that opens Home again works on the
     * newest launcher.
     */
    private MainActivity main;
    private RecyclerView list;
    private HomeMultipleItemQuickAdapter news;

    /** Opens the app as the account and waits for the banners and the first page of news. */
    private void openHome(String token) throws Exception {
        // A null token skips signing in, and also the user-loaded part of the wait below.
        if (token != null) {
            AppConfUtils.putUser(""); // the wait below is then for this token's own user
            TestApp.signIn(token);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.rcv_hoem_page);
        news = (HomeMultipleItemQuickAdapter) list.getAdapter();
        // The wait needs the banner pager's adapter and at least one news item. When a token is
        // given, it also needs a user with an authorization state.
        TestApp.waitUntil(() -> banners().getAdapter() != null && news.getData().size() > 0
                && (token == null || BaseApplication.getUser_2() != null && BaseApplication.getUser_2().getAuthorizationState() != null));
    }

    private ViewPager banners() {
        // The pager is the first child of the banner view.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.icv_home)).getChildAt(0);
    }

    @Test
    public void showsBannersAndTheNewestNewsWithVideosAndARowOpensItsLink() throws Exception {
        openHome("token-student");
        assertEquals(3, banners().getAdapter().getCount());
        assertEquals(20, news.getData().size());

        // Adapter position 0 is the header, so news item n sits at 1 + n; 1 + 8 is the ninth item.
        View video = Ui.row(list, 1 + 8); // after the header: the ninth newest, id 17, is a video
        assertEquals("校园歌手大赛决赛", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        // dataSourceObjects[0] holds the video URL the player was given.
        assertEquals("http://school.example/upload/video/news17.mp4",
                ((ZQVideoPlayer) video.findViewById(R.id.videoplayer)).dataSourceObjects[0]);

        View first = Ui.row(list, 1);
        assertEquals("年度先进个人评选揭晓", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        TestApp.click(first.findViewById(R.id.rl_item_message));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://school.example/article/25.html", next.getStringExtra("url"));
    }

    @Test
    public void theIconsOpenTheirScreensTheCardTabAndTheComingSoonDialogs() throws Exception {
        openHome("token-student");
        // Each row pairs an icon with the screen it must start and the url extra expected, or null
        // where the intent carries none.
        Object[][] screens = {
                {R.id.hiv_news, SchoolNewsListActivity.class, null},
                {R.id.hiv_notice, BulletinListActivity.class, null},
                {R.id.hiv_inline_apply, ApplyActivity.class, null},
                {R.id.hiv_health, WebViewActivity.class, "http://health.example:18001/?id=29"},
                {R.id.hiv_my_school, WebViewActivity.class, "http://app.example/upload/honor/schoolHonor.html"},
        };
        for (Object[] screen : screens) {
            TestApp.click(main.findViewById((Integer) screen[0]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), next.getComponent().getClassName());
            // getStringExtra returns null when the extra is absent, so the null entries check that
            // no url was sent.
            assertEquals(screen[2], next.getStringExtra("url"));
        }
        TestApp.click(main.findViewById(R.id.hiv_timetable));
        assertTrue(Ui.dialogTexts().contains("课表暂未录入，请稍后重试"));
        // Dismissed so that the next icon's dialog is checked on its own.
        ShadowDialog.getLatestDialog().dismiss();
        TestApp.click(main.findViewById(R.id.hiv_repayment));
        assertTrue(Ui.dialogTexts().contains("题库正在录入中，请稍后重试"));
        ShadowDialog.getLatestDialog().dismiss();

        TestApp.click(main.findViewById(R.id.hiv_card));
        TestApp.settle();
        // The card icon switches tabs instead of starting a screen, so the check is that a
        // CampusCardFragment is visible.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CampusCardFragment && f.isVisible()));
    }

    @Test
    public void pagingFetchesTheNextPageAndEndsAfterTheShortOne() throws Exception {
        openHome("token-student");
        // Laying out through position 1 + 20 reaches past the 20 news rows and asks for page two.
        // Its five items bring the total to 25.
        Ui.row(list, 1 + 20); // the load-more footer comes into view
        Ui.waitFor(() -> news.getData().size() == 25);
        // Position 1 + 25 is the new footer; laying it out asks once more.
        Ui.row(list, 1 + 25); // and again: the page after the short one is empty
        Ui.waitFor(() -> "没有更多的数据了".equals(TestApp.toast()));
        Ui.waitFor(() -> {
            // The footer's second child holds its text; 1 + 25 is the position after the header
            // and the 25 items.
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(1 + 25);
            return footer != null && ((TextView) ((ViewGroup) footer.itemView).getChildAt(1)).getText().toString().equals("没有更多数据了");
        });
        assertEquals(25, news.getData().size());
        // The last of the 25 items is checked by title, showing that page two was appended after
        // page one.
        assertEquals("新学期开学典礼隆重举行", news.getData().get(24).getTitle());
    }

    /** The banner page at the position, once the pager shows it. */
    private View banner(int position) throws Exception {
        ViewPager pager = banners();
        // Jumps without animation. The loop then looks for the child whose left edge equals the
        // pager's scroll offset, which is the page on screen.
        pager.setCurrentItem(position, false);
        View[] shown = new View[1];
        Ui.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown[0] = pager.getChildAt(i);
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void aBannerOpensItsUrlButOneWithOpenTypeZeroOpensNothing() throws Exception {
        openHome("token-student");
        TestApp.click(banner(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://school.example/article/1.html", next.getStringExtra("url"));

        TestApp.click(banner(2)); // openType "0"
        // No intent is started for the openType "0" banner.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theNoticesIconRefusesNoUserAVisitorAndAnUnauthorizedParent() throws Exception {
        // With no token, the notices icon sends the user to LoginActivity with a toast.
        openHome(null);
        TestApp.click(main.findViewById(R.id.hiv_notice));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您还未登录请登录", TestApp.toast());

        openHome("token-visitor");
        TestApp.click(main.findViewById(R.id.hiv_notice));
        // The visitor account gets a toast and no screen.
        assertEquals("当前账户无权限查看", TestApp.toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        openHome("token-parent2");
        // Waiting for user type 3 makes sure the stored user is the parent2 account before the
        // icon is clicked.
        TestApp.waitUntil(() -> "3".equals(BaseApplication.getUser_2().getUserType())); // not a late reply for the visitor
        TestApp.click(main.findViewById(R.id.hiv_notice));
        assertTrue(Ui.dialogTexts().contains("您还未被小孩授权，部分功能无法正常使用，请尽快联系你的小孩对亲情号授权"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
