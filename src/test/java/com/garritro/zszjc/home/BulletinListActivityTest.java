/*
 * Opens the notices list from the launcher as the parent account and waits for its first page. It
 * checks the first row's title and source, and that a row tap starts WebViewActivity with the
 * notices title and the article URL. The screen is built from the intent the launcher started, as
 * a user's tap would hand it over.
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
import com.garritro.zszjc.activity.schoolloop.BulletinListActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school notices (article/getArticleList type 2), opened from the Home tab's icon. */
@RunWith(RobolectricTestRunner.class)
public class BulletinListActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void listsTheNoticesNewestFirstAndARowOpensItsPage() throws Exception {
        TestApp.signIn("token-parent");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent that launch starts is read back from the launcher's shadow to build the
        // screen on the next line.
        BulletinListActivity.launch(main);
        BulletinListActivity screen = Robolectric.buildActivity(BulletinListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_temp);
        // Waits for the first page to arrive before any row or text is read.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(TestApp.texts(screen).contains("没有更多数据了")); // three notices: a short first page ends paging

        // Row 0 must be the newest notice, with its source shown in tv_content after the 来源：
        // prefix.
        View first = Ui.row(list, 0);
        assertEquals("关于调整作息时间的通知", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("来源：学校办公室", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        Ui.tap(list, Ui.row(list, 2));
        // The tapped notice opens as a web page, with 学校公告 as the title extra and the article URL
        // as the url extra.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("学校公告", next.getStringExtra("title"));
        assertEquals("http://school.example/article/101.html", next.getStringExtra("url"));
    }
}
