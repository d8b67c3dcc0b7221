/*
 * One Robolectric test opens the winners list as a visitor and reads the four prize groups. It
 * waits until the last group is visible. It then reads each group's rows through rows(), which
 * keeps only rows with a phone view, so the group's title row drops out. The expected phones show
 * only the first three and last four digits.
 */
package com.garritro.zszjc.contest;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.activityGame.ActivityWinList;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The event's winners (aiactivity/list) in their four prize groups, phones masked. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWinListTest {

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
    public void winnersAreGroupedByPrizeWithTheMiddleOfTheirPhonesHidden() throws Exception {
        TestApp.signIn("token-visitor");
        Activity caller = Ui.caller();
        ActivityWinList.launch(caller);
        ActivityWinList winners = Ui.next(caller, ActivityWinList.class);
        // The last group turning visible is the sign that the list has loaded.
        TestApp.waitUntil(() -> winners.findViewById(R.id.ll_win04).getVisibility() == View.VISIBLE);

        assertEquals(Collections.singletonList("周一 139****0001"), rows(winners, R.id.ll_win01)); // 一等奖
        // The second group holds two winners, in the order the list shows them.
        assertEquals(Arrays.asList("吴二 139****0002", "郑三 139****0003"), rows(winners, R.id.ll_win02));
        assertEquals(Collections.singletonList("冯四 139****0004"), rows(winners, R.id.ll_win03));
        assertEquals(Collections.singletonList("陈五 139****0005"), rows(winners, R.id.ll_win04)); // 优秀奖
    }

    /** "name phone" of each winner row in the group (after its prize title). */
    private static List<String> rows(Activity screen, int group) {
        LinearLayout layout = screen.findViewById(group);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            // A row without a phone view, such as the group's prize title, is skipped.
            if (row.findViewById(R.id.tv_phone) != null) {
                // Joined as name, a space, then the masked phone, e.g. "… 139****0002".
                rows.add(Ui.text(row, R.id.tv_name) + " " + Ui.text(row, R.id.tv_phone));
            }
        }
        return rows;
    }
}
