/*
 * Exercises the notice form while signed in as a teacher. The next button checks the title before
 * the content, toasts the first one missing, and starts nothing. A photo added to the upload grid,
 * once tapped and opened large, starts ImagePagerActivity with that photo's address at position 0,
 * and the test waits until its single page has an image.
 */
package com.garritro.zszjc.message;

import com.garritro.zszjc.contest.Ui;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.common.ImagePagerActivity;
import com.garritro.zszjc.activity.schoolloop.EditMessageActivity;
import com.garritro.zszjc.view.UploadGridLayout;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The notice form: a title and content are needed; its photos open large. */
@RunWith(RobolectricTestRunner.class)
public class EditMessageActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void aNoticeNeedsATitleAndThenContent() throws Exception {
        EditMessageActivity edit = open();
        // Both fields are still empty, yet only the title message is expected, so the title is
        // checked first.
        edit.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入标题", TestApp.toast());
        ((EditText) edit.findViewById(R.id.ed_title)).setText("运动会通知");
        edit.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入内容", TestApp.toast());
        // Null means no further screen was started while a field was missing.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void anUploadedPhotoOpensLargeInThePager() throws Exception {
        EditMessageActivity edit = open();
        UploadGridLayout grid = edit.findViewById(R.id.upload_gridlayout);
        // addPhoto returns the address the photo got on upload, which is what the pager must
        // receive.
        String url = Ui.addPhoto(edit, grid);

        grid.getChildAt(0).performClick();
        Ui.tap(Ui.dialog(), "查看大图");
        Intent large = shadowOf(edit).getNextStartedActivity();
        assertEquals(Collections.singletonList(url), large.getStringArrayListExtra("image_list"));
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, large.getIntExtra("image_position", -1));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, large).setup().get();
        ViewPager pages = pager.findViewById(R.id.vp_image);
        assertEquals(1, pages.getAdapter().getCount());
        // The page and its image arrive after setup, so the test waits for one child with a
        // drawable set.
        TestApp.waitUntil(() -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
    }

    private static EditMessageActivity open() {
        TestApp.signIn("token-teacher");
        Activity caller = Ui.caller();
        EditMessageActivity.launch(caller);
        return Ui.next(caller, EditMessageActivity.class);
    }
}
