/*
 * Drives the two checkbox list screens under Robolectric. A signed-in user's plain host activity
 * launches each screen, and the test taps rows through their view holders and reads back the
 * checkboxes. For the single-choice screen it also reads the toast its button shows. The test
 * checks that multi-choice rows toggle independently, while single-choice rows keep only the last
 * tapped row checked.
 */
package com.garritro.zszjc.template;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.MultiChoiceListActivity;
import com.garritro.zszjc.activity.SingleChoiceListActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The multiple and the single choice lists. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceListActivityTest {

    /**
     * The field is static, so JUnit builds one ServerRule for the whole class and applies it
     * around all of its tests.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void multiChoiceChecksEachTappedRowSingleChoiceKeepsOnlyTheLast() throws Exception {
        TestApp.signIn("token-student");
        Activity host = Host.start();

        MultiChoiceListActivity.launch(host);
        MultiChoiceListActivity multi = Host.next(host, MultiChoiceListActivity.class);
        RecyclerView multiRows = multi.findViewById(R.id.rv_temp);
        assertTrue(TestApp.texts(multi).containsAll(java.util.Arrays.asList("姓名", "邮箱", "手机号", "微信号", "QQ")));
        // Row 0 is tapped twice and row 2 once: the even count must leave row 0 unchecked, and the
        // odd count must leave row 2 checked.
        TestApp.click(row(multiRows, 0));
        TestApp.click(row(multiRows, 2));
        TestApp.click(row(multiRows, 0));
        assertFalse(((CheckBox) row(multiRows, 0).findViewById(R.id.cb)).isChecked());
        assertTrue(((CheckBox) row(multiRows, 2).findViewById(R.id.cb)).isChecked());

        SingleChoiceListActivity.launch(host);
        SingleChoiceListActivity single = Host.next(host, SingleChoiceListActivity.class);
        RecyclerView singleRows = single.findViewById(R.id.rv_temp);
        // The single-choice rows arrive asynchronously, so the taps wait until the adapter holds
        // more than 20 items.
        TestApp.waitUntil(() -> singleRows.getAdapter().getItemCount() > 20);
        TestApp.click(row(singleRows, 1));
        TestApp.click(row(singleRows, 3));
        // Tapping row 3 after row 1 must move the check: row 1 ends unchecked and row 3 checked.
        // These rows' checkboxes use the id checkbox, not cb as in the multi list.
        TestApp.settle();
        assertFalse(((CheckBox) row(singleRows, 1).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(singleRows, 3).findViewById(R.id.checkbox)).isChecked());
        TestApp.click(single.findViewById(R.id.btn));
        // The button's toast is compared with the last tapped position, so after row 3 it must
        // read "3".
        assertEquals("3", TestApp.toast());
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound view holder, so
     * only rows that are already laid out can be asked for.
     */
    private static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
