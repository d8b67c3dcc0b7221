/*
 * Tests the card's record screen, opened from the Card tab. It has two fragments: the latest
 * records, paged, and records for a chosen date range. The first test reads row texts for the card
 * 2019001, then queries September 3 to 5. The second uses a card with 25 records to show that each
 * list loads 20 and fetches the last 5 when scrolled to the end. pick drives the platform
 * DatePickerDialog, and openFromTheCardTab waits for the card to load before tapping the detail
 * button.
 */
package com.garritro.zszjc.card;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.campuscard.ConsumeListActivity;
import com.garritro.zszjc.fragment.ConsumeCusListFragment;
import com.garritro.zszjc.fragment.ConsumeDefListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.garritro.zszjc.card.CardSteps.items;
import static com.garritro.zszjc.card.CardSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The card's records from the Card tab - the latest ones, and those of a date range. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeListActivityTest {

    /**
     * Shared by both tests and reset after each.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @Before
    public void fresh() {
        // Clears static card state left by an earlier test.
        CardSteps.fresh();
    }

    @After
    public void reset() {
        // Destroys the opened screens before the server rule is reset.
        CardSteps.close();
        ServerRule.reset();
    }

    @Test
    public void listsTheCardsRecordsAndThoseOfTheChosenDates() throws Exception {
        ConsumeListActivity screen = openFromTheCardTab("token-student", "2019001");
        View latest = CardSteps.fragmentView(screen, ConsumeDefListFragment.class);
        RecyclerView latestList = latest.findViewById(R.id.rv_temp);
        // Card 2019001 has six records in total.
        TestApp.waitUntil(() -> items(latestList) == 6);
        // texts idles a 100 ms frame so the rows are laid out, then collects their texts in view
        // order.
        List<String> rows = CardSteps.texts(latestList);
        assertEquals(Arrays.asList("消费", "2019-09-10 17:40:05", "-44.00"), rows.subList(0, 3)); // newest first
        // Checked across all rows without regard to order.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("充值", "+200.00", "退款", "13.00")));

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The by-date fragment's view, once its tab has been selected.
        View byDate = CardSteps.fragmentView(screen, ConsumeCusListFragment.class);
        TestApp.waitUntil(() -> CardSteps.texts(byDate).contains("暂无该时段消费记录")); // the last 7 days
        // Months are given 1-based here; pick turns 9 into 8 for the picker.
        pick(screen, R.id.tv_start_date, 2019, 9, 3);
        pick(screen, R.id.tv_end_date, 2019, 9, 5);
        // The picked date is shown as yyyy-MM-dd.
        assertEquals("2019-09-03", text(screen, R.id.tv_start_date));
        TestApp.click(screen.findViewById(R.id.tv_query));
        RecyclerView byDateList = byDate.findViewById(R.id.rv_temp);
        // Three records fall within September 3 to 5.
        TestApp.waitUntil(() -> items(byDateList) == 3);
        assertEquals(Arrays.asList("退款", "2019-09-05 18:01:30", "13.00"), CardSteps.texts(byDateList).subList(0, 3));
    }

    @Test
    public void bothListsShowTwentyRecordsAtATime() throws Exception {
        ConsumeListActivity screen = openFromTheCardTab("token-railway", "2019101"); // 25 records
        RecyclerView latest = CardSteps.fragmentView(screen, ConsumeDefListFragment.class).findViewById(R.id.rv_temp);
        // The first page holds 20 records.
        TestApp.waitUntil(() -> items(latest) == 20);
        // Scrolls to the last adapter position, idles and settles, so the footer's load-more runs.
        CardSteps.scrollToEnd(latest);
        // 20 from the first page plus 5 from the second.
        TestApp.waitUntil(() -> items(latest) == 25);

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The whole of September, so all 25 records are in range.
        pick(screen, R.id.tv_start_date, 2019, 9, 1);
        pick(screen, R.id.tv_end_date, 2019, 9, 30);
        TestApp.click(screen.findViewById(R.id.tv_query));
        RecyclerView byDate = CardSteps.fragmentView(screen, ConsumeCusListFragment.class).findViewById(R.id.rv_temp);
        // The by-date list pages the same way: 20, then the remaining 5 after scrolling.
        TestApp.waitUntil(() -> items(byDate) == 20);
        CardSteps.scrollToEnd(byDate);
        TestApp.waitUntil(() -> items(byDate) == 25);
    }

    /**
     * Waits for the tab to show the card number first; without a loaded card, detail_enquiry only
     * toasts that no card is bound.
     */
    private static ConsumeListActivity openFromTheCardTab(String token, String pCode) throws Exception {
        MainActivity main = CardSteps.cardTab(token);
        View card = CardSteps.cardView(main);
        TestApp.waitUntil(() -> text(card, R.id.tv_class).equals("卡号：" + pCode));
        TestApp.click(card.findViewById(R.id.detail_enquiry));
        return CardSteps.next(main, ConsumeListActivity.class);
    }

    /** Picks the day in the date field's picker. */
    private static void pick(ConsumeListActivity screen, int field, int year, int month, int day) {
        // Clicking the field opens a DatePickerDialog, taken as the latest dialog.
        TestApp.click(screen.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so month 9 becomes 8, which is September.
        picker.updateDate(year, month - 1, day);
        // The positive button writes the picked date into the field.
        TestApp.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
