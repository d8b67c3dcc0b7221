/*
 * Drives the school news screen end to end under Robolectric. A signed-in student opens it from
 * MainActivity, and the test waits for the adapter to fill from the server. It then checks the
 * first row's title and source, and taps that row to see it hand the article's address to
 * WebViewActivity.
 */
package com.garritro.zszjc.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.activity.schoolloop.SchoolNewsListActivity;
import com.garritro.zszjc.adapter.HomeMultipleItemQuickAdapter;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The school news list (article/getArticleList type 1). */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsListActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void listsTheNewestNewsAndARowOpensItsPage() throws Exception {
        TestApp.signIn("token-student");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // launch only records a start request on main; the screen is then built from the Intent
        // Robolectric captured, so any extras launch put on it reach the screen.
        SchoolNewsListActivity.launch(main);
        SchoolNewsListActivity screen = Robolectric.buildActivity(SchoolNewsListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_temp);
        HomeMultipleItemQuickAdapter news = (HomeMultipleItemQuickAdapter) list.getAdapter();
        // The list fills after setup returns, so the wait must come before the size check; 20 is
        // the number of rows this account's first load is expected to give.
        TestApp.waitUntil(() -> news.getData().size() > 0);
        assertEquals(20, news.getData().size());

        // Ui.row scrolls to the position and advances the looper until a view holder for it is
        // bound, because RecyclerView lays rows out only on a frame.
        View first = Ui.row(list, 0);
        assertEquals("年度先进个人评选揭晓", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("来源：学校新闻中心", ((TextView) first.findViewById(R.id.tv_sourc)).getText().toString());
        // The click goes to rl_item_message inside the row, not to the row view; the screen
        // answers by starting WebViewActivity with the article's url extra.
        TestApp.click(first.findViewById(R.id.rl_item_message));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://school.example/article/25.html", next.getStringExtra("url"));
    }
}
