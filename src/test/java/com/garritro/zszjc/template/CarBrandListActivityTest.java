/*
 * Walks the car brand, series and category pickers in turn from a Host activity and checks that
 * the chosen items reach the first caller. Each screen is found with Host.next, its sticky-header
 * list is unwrapped by rows, and a row is picked by the text it shows. The test hands each result
 * intent up with receiveResult: category to series, then series to brands. It then reads the final
 * intent from the brand screen. collect gathers the visible texts of a view tree, both for picking
 * rows and for checking the grouped brand list.
 */
package com.garritro.zszjc.template;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.CarBrandListActivity;
import com.garritro.zszjc.activity.common.CarCategoryListActivity;
import com.garritro.zszjc.activity.common.CarSeriesListActivity;
import com.garritro.zszjc.bean.CarCategory;
import com.garritro.zszjc.bean.CarSeries;
import com.garritro.zszjc.bean.PerSon;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Brand, series and category pickers, the choice returned up the chain. */
@RunWith(RobolectricTestRunner.class)
public class CarBrandListActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        // The shared server is reset after each test.
        ServerRule.reset();
    }

    @Test
    public void theChosenBrandSeriesAndCategoryComeBackToTheCaller() throws Exception {
        Activity host = Host.start();
        // 7 is the request code; the next assertion checks that launch passes it on when starting
        // the screen for a result.
        CarBrandListActivity.launch(host, 7);
        assertEquals(7, shadowOf(host).peekNextStartedActivityForResult().requestCode);
        CarBrandListActivity brands = Host.next(host, CarBrandListActivity.class);
        ListView brandRows = rows(brands, R.id.lv_car_brand);
        // Brands load asynchronously, so the test waits for the first rows.
        TestApp.waitUntil(() -> brandRows.getCount() > 0);
        pick(brandRows, "奥迪");

        // The series request is kept so that its result can be delivered back to the brand screen
        // later.
        Intent seriesRequest = shadowOf(brands).peekNextStartedActivity();
        CarSeriesListActivity series = Host.next(brands, CarSeriesListActivity.class);
        ListView seriesRows = rows(series, R.id.lv_car_series);
        // In the server data 奥迪 has two series, and 奥迪A4L has three categories.
        TestApp.waitUntil(() -> seriesRows.getCount() == 2);
        pick(seriesRows, "奥迪A4L");

        Intent categoryRequest = shadowOf(series).peekNextStartedActivity();
        CarCategoryListActivity categories = Host.next(series, CarCategoryListActivity.class);
        ListView categoryRows = rows(categories, R.id.lv_car_category);
        TestApp.waitUntil(() -> categoryRows.getCount() == 3);
        pick(categoryRows, "45 TFSI 运动型");

        // Picking a category finishes that screen with RESULT_OK at once.
        assertTrue(categories.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        // The series screen receives the category result and finishes in turn. The brand screen
        // does the same with the series result.
        shadowOf(series).receiveResult(categoryRequest, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        assertTrue(series.isFinishing());
        shadowOf(brands).receiveResult(seriesRequest, Activity.RESULT_OK, shadowOf(series).getResultIntent());
        assertTrue(brands.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());

        Intent chosen = shadowOf(brands).getResultIntent();
        // The brand screen's result carries all three choices: the brand as a PerSon, plus the
        // series and the category.
        assertEquals("奥迪", ((PerSon) chosen.getSerializableExtra("carBrand")).getName());
        assertEquals("奥迪A4L", ((CarSeries) chosen.getSerializableExtra("carSeries")).getName());
        CarCategory category = (CarCategory) chosen.getSerializableExtra("carCategory");
        // The category is matched on its original name and on the id 83179 that the server gives
        // it.
        assertEquals("45 TFSI 运动型", category.getOriginalName());
        assertEquals(83179, category.getId());
    }

    /** Brands are sorted and grouped under the first letter of their pinyin. */
    @Test
    public void brandsAreGroupedUnderTheFirstLetterOfTheirPinyin() throws Exception {
        Activity host = Host.start();
        CarBrandListActivity.launch(host, 7);
        CarBrandListActivity brands = Host.next(host, CarBrandListActivity.class);
        ListView brandRows = rows(brands, R.id.lv_car_brand);
        TestApp.waitUntil(() -> brandRows.getCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < brandRows.getCount(); i++) {
            collect(brandRows.getAdapter().getView(i, null, brandRows), shown);
        }
        // Each group's letter header is collected before the first brand of that group, so letters
        // and names interleave: A then 奥迪, B then 宝马 and 奔驰, and so on.
        assertEquals("[A, 奥迪, B, 宝马, 奔驰, D, 大众, F, 丰田]", shown.toString());
    }

    private static ListView rows(Activity screen, int id) {
        return ((StickyListHeadersListView) screen.findViewById(id)).getWrappedList();
    }

    /** Taps the row that shows the text. */
    private static void pick(ListView list, String text) throws Exception {
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built fresh with getView to read their texts, and the same view is passed
            // to the click.
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            if (texts.contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                // Settling lets the started activity and its loading run before the caller looks
                // for the next screen.
                TestApp.settle();
                return;
            }
        }
        // If no row matches, the test fails and names the text that was wanted.
        throw new AssertionError("no row shows " + text);
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and their children are skipped, so hidden group headers add no letters.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
