/*
 * Exercises the demo screens under Robolectric. Each screen is launched from a plain host activity
 * and then polled until its list, status view or dialog reaches the expected state. The list and
 * grid must load a 20-item first page. The grouped screen's headers and rows are flattened into
 * one string to check their order and text. A second test signs in as two users to compare an
 * empty first page with an empty later page. All lists are found by the shared rv_temp id and read
 * through BaseQuickAdapter.
 */
package com.garritro.zszjc.template;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.DemoAddActivity;
import com.garritro.zszjc.activity.DemoDetailActivity;
import com.garritro.zszjc.activity.DemoGridListActivity;
import com.garritro.zszjc.activity.DemoListActivity;
import com.garritro.zszjc.activity.DemoSectionListActivity;
import com.garritro.zszjc.bean.SectionInfo;
import com.garritro.zszjc.view.MultipleStatusView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The demo list, grid, detail, add and grouped-section screens. */
@RunWith(RobolectricTestRunner.class)
public class DemoListActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void theDemoScreensShowMyQuotesTheDialogAndTheGroupedCarParameters() throws Exception {
        TestApp.signIn("token-student");
        Activity host = Host.start();

        DemoListActivity.launch(host);
        DemoListActivity list = Host.next(host, DemoListActivity.class);
        TestApp.waitUntil(() -> adapter(list).getData().size() == 20);

        DemoGridListActivity.launch(host);
        DemoGridListActivity grid = Host.next(host, DemoGridListActivity.class);
        TestApp.waitUntil(() -> adapter(grid).getData().size() == 20);
        // The grid must use a GridLayoutManager that lays out two columns.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) grid.findViewById(R.id.rv_temp)).getLayoutManager()).getSpanCount());

        DemoDetailActivity.launch(host);
        DemoDetailActivity detail = Host.next(host, DemoDetailActivity.class);
        MultipleStatusView detailStatus = detail.findViewById(R.id.msv_temp);
        // The detail screen is ready once its status view switches to the content state.
        TestApp.waitUntil(() -> detailStatus.getViewStatus() == MultipleStatusView.STATUS_CONTENT);

        DemoAddActivity.launch(host);
        DemoAddActivity add = Host.next(host, DemoAddActivity.class);
        TestApp.click(add.findViewById(R.id.btn));
        // ShadowDialog keeps the latest dialog built, so the add button must have opened a dialog
        // that is still showing. It is dismissed before the next screen is launched.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        loading.dismiss();

        DemoSectionListActivity.launch(host);
        DemoSectionListActivity sections = Host.next(host, DemoSectionListActivity.class);
        TestApp.waitUntil(() -> !adapter(sections).getData().isEmpty());
        List<String> rows = new ArrayList<>();
        // Headers become "[name]" and items become their item name. With the outer brackets from
        // List.toString, the result reads, for example, "[[基本参数], 厂商：一汽-大众奥迪, ...".
        for (Object row : adapter(sections).getData()) {
            SectionInfo info = (SectionInfo) row;
            rows.add(info.isHeader ? "[" + info.header + "]" : info.t.getItemName());
        }
        assertEquals("[[基本参数], 厂商：一汽-大众奥迪, 级别：中型车, 能源类型：汽油, [发动机], 排量：2.0T, 最大功率：140kW, "
                + "[变速箱], 7挡湿式双离合, [车身], 长×宽×高：4858×1847×1439mm]", rows.toString());
    }

    /** The first page empty shows the empty view; an empty later page only says there is no more. */
    @Test
    public void anEmptyFirstPageShowsTheEmptyViewAnEmptyLaterPageEndsPaging() throws Exception {
        TestApp.signIn("token-newstudent");
        Activity host = Host.start();
        DemoListActivity.launch(host);
        DemoListActivity none = Host.next(host, DemoListActivity.class);
        MultipleStatusView noneStatus = none.findViewById(R.id.multiple_status_view);
        // token-newstudent's first page comes back empty: the status view must turn to its empty
        // state and show the empty text, and no toast may appear.
        TestApp.waitUntil(() -> noneStatus.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
        assertTrue(TestApp.texts(none).contains("当前还没有任何匹配车源！"));
        assertEquals(0, ShadowToast.shownToastCount());

        // The same host relaunches the list signed in as the student, whose first page holds 20
        // items.
        TestApp.signIn("token-student");
        DemoListActivity.launch(host);
        DemoListActivity mine = Host.next(host, DemoListActivity.class);
        TestApp.waitUntil(() -> adapter(mine).getData().size() == 20);
        RecyclerView rv = mine.findViewById(R.id.rv_temp);
        // Scrolling to the last position, index 19, is what makes the list ask for the next page.
        // That page is empty, so only the toast may appear; the 20 rows and the content state
        // stay.
        rv.scrollToPosition(adapter(mine).getItemCount() - 1);
        TestApp.waitUntil(() -> "没有更多的数据了".equals(TestApp.toast()));
        assertEquals(20, adapter(mine).getData().size());
        MultipleStatusView mineStatus = mine.findViewById(R.id.multiple_status_view);
        assertEquals(MultipleStatusView.STATUS_CONTENT, mineStatus.getViewStatus());
    }

    /**
     * Casts the adapter of the list found by rv_temp; a screen whose list uses another adapter
     * type fails here with ClassCastException.
     */
    private static BaseQuickAdapter<?, ?> adapter(Activity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_temp)).getAdapter();
    }
}
