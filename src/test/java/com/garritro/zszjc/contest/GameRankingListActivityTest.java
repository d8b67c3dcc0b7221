/*
 * One Robolectric test checks that the contest ranking pages and keeps numbering across pages. It
 * first posts 22 extra entries to contest 1 through Ui.post, then opens the ranking as the
 * student. It waits for a first page of 20. Scrolling to the load-more row fetches the remaining
 * 5, and the test checks that the 25th entry is ranked 25 and the top entry is still ranked 1.
 */
package com.garritro.zszjc.contest;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.activityGame.GameRankingListActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The contest ranking: pages of 20 entries, most votes first, ranks numbered over all pages loaded. */
@RunWith(RobolectricTestRunner.class)
public class GameRankingListActivityTest {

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
    public void theSecondPageContinuesTheRanksOfTheFirst() throws Exception {
        for (int i = 1; i <= 22; i++) { // 25 entries in all, new ones without votes
            // Entries are posted before the ranking opens, so the first page already counts them.
            Ui.post("activity/saveActivityData", "token=token-student&activityId=1&title=" + "作品" + i
                    + "&image=http://school.example/upload/img/p" + i + ".png&content=x");
        }
        TestApp.signIn("token-student");
        Activity caller = Ui.caller();
        GameRankingListActivity.launch(caller, "1");
        GameRankingListActivity ranking = Ui.next(caller, GameRankingListActivity.class);
        RecyclerView entries = ranking.findViewById(R.id.rv_temp);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) entries.getAdapter();
        // Waits on the adapter's data, not on rows laid out, since only part of the list fits on
        // screen.
        TestApp.waitUntil(() -> adapter.getData().size() == 20);

        // The last adapter position is the load-more row; showing it fetches the next page.
        entries.scrollToPosition(adapter.getItemCount() - 1); // the load-more row shows
        TestApp.waitUntil(() -> adapter.getData().size() == 25);
        // Scrolls again so that the rows added by the second page are laid out.
        entries.scrollToPosition(adapter.getItemCount() - 1);
        TestApp.settle();
        RecyclerView.ViewHolder last = entries.findViewHolderForAdapterPosition(25); // after the header
        assertEquals("25", Ui.text(last.itemView, R.id.tv_index));
        // The new entries all have no votes, and the last one posted is the one ranked last.
        assertEquals("作品22", Ui.text(last.itemView, R.id.tv_title));
        entries.scrollToPosition(0);
        TestApp.settle();
        // Position 1, right after the header, holds the top-voted entry, ranked 1.
        assertEquals("1", Ui.text(entries.findViewHolderForAdapterPosition(1).itemView, R.id.tv_index));
        assertEquals("操场的黄昏", Ui.text(entries.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
    }
}
