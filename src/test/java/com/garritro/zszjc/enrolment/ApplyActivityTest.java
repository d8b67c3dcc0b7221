/*
 * Checks that the Home tab's enrolment tile opens ApplyActivity and that each of the hub's four
 * tiles starts the expected screen with the expected extras. Each click is followed by reading the
 * next started intent from the hub's shadow, so the intents are taken in click order and one
 * tile's intent cannot be mistaken for another's.
 */
package com.garritro.zszjc.enrolment;

import android.content.Intent;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.activity.user.ApplyProgressActivity;
import com.garritro.zszjc.activity.user.DataCollectionilActivity;
import com.garritro.zszjc.activity.user.StuInfoDataCollectionActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The enrolment hub, reached from the Home tab, and its four tiles. */
@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

    /**
     * A static class rule, so one server serves every test in the class.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        // Resets the shared server after each test.
        ServerRule.reset();
    }

    @Test
    public void homeOpensTheHubWhoseFourTilesOpenTheirScreens() throws Exception {
        // Signs in as a new student and starts the main screen that holds the Home tab.
        MainActivity main = Ui.start("token-newstudent");
        TestApp.click(main.findViewById(R.id.hiv_inline_apply));
        ApplyActivity hub = Ui.next(main, ApplyActivity.class);

        // The first tile opens the form and passes the school id as a string extra; "7" is the
        // value expected for this account.
        TestApp.click(hub.findViewById(R.id.hiv_apply));
        Intent form = shadowOf(hub).getNextStartedActivity();
        assertEquals(DataCollectionilActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("7", form.getStringExtra("schoolId"));

        TestApp.click(hub.findViewById(R.id.hiv_apply_progress));
        Intent progress = shadowOf(hub).getNextStartedActivity();
        assertEquals(ApplyProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("", progress.getStringExtra("pageType"));

        TestApp.click(hub.findViewById(R.id.hiv_prefect_data));
        assertEquals(StuInfoDataCollectionActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // The last tile opens a web page screen, and its URL comes in the "url" extra.
        TestApp.click(hub.findViewById(R.id.hiv_address_book));
        Intent page = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://portal.example/upload/help/contact.html", page.getStringExtra("url"));
    }
}
