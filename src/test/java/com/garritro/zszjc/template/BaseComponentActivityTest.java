/*
 * Opens the component showcase from a Host activity and checks several of its widgets: the saved
 * picture, the photo upload grid, the region popup, the add-contact button, the label grid and two
 * tag layouts. The first test grants storage and camera permissions before opening the screen. It
 * then feeds an image back as the picker's result and checks the upload through ServerRule.dump.
 * The region popup is reached by reflection on the screen's fields. Dialogs come from
 * ShadowDialog.getLatestDialog, and clickText and selected walk view trees to click by text and
 * read selection states.
 */
package com.garritro.zszjc.template;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.BaseComponentActivity;
import com.garritro.zszjc.view.AddStoreLabelGridLayout;
import com.garritro.zszjc.view.PrivateUploadGridLayout;
import com.garritro.zszjc.view.flowlayout.TagFlowLayout;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The component showcase. */
@RunWith(RobolectricTestRunner.class)
public class BaseComponentActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        // Uploads and other changes go through the shared server, so it is reset after every test.
        ServerRule.reset();
    }

    @Test
    public void savesThePictureUploadsAPhotoPicksARegionAndOpensTheContactScreen() throws Exception {
        TestApp.signIn("token-student");
        // Permissions are granted before the screen opens, because the picture is saved right
        // after opening, without any tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        BaseComponentActivity screen = open();

        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "exploit");
        // list() returns null until the folder exists, hence the null check before counting
        // exactly one file.
        TestApp.waitUntil(() -> gallery.list() != null && gallery.list().length == 1);

        PrivateUploadGridLayout photos = screen.findViewById(R.id.private_upload_grid_layout);
        // Tapping the grid's first cell opens a choice dialog. Choosing 相册 starts ImgSelActivity
        // for a result.
        TestApp.click(photos.getChildAt(0));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(ImgSelActivity.class.getName(), pick.getComponent().getClassName());
        // A real 40 by 30 PNG is written to the cache directory, so the upload has an image file
        // to read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the photo's path as the picker's result for the same request intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, new ArrayList<>(Arrays.asList(photo.getPath()))));
        TestApp.waitUntil(() -> !photos.getPicUrls().isEmpty());
        String stored = ServerRule.dump("uploads");
        // The stored upload must hold user id 2 and the picture URLs the grid reports.
        assertTrue(stored.contains("\"userId\":\"2\""));
        assertTrue(stored.contains("/" + photos.getPicUrls() + "\""));

        TextView region = screen.findViewById(R.id.tv_region);
        TestApp.click(region);
        // Idling the main looper for a second lets the popup's pending work run before the colour
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ContextCompat.getColor(screen, R.color.color_ff6c00), region.getCurrentTextColor());
        // The popup sits in a private field and its view in mFloatView. Both are reached by
        // reflection, so renaming either field breaks this test.
        Object popup = ReflectionHelpers.getField(screen, "provinceCategoryPopupWindow");
        View panel = ReflectionHelpers.getField(popup, "mFloatView");
        ListView regions = panel.findViewById(R.id.listview);
        assertEquals(10, regions.getCount());
        // A real row view is passed, with position and id both 2.
        regions.performItemClick(regions.getAdapter().getView(2, null, regions), 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse((Boolean) ReflectionHelpers.callInstanceMethod(popup, "isShowing"));
        // Closing the popup returns the region text to its normal colour.
        assertEquals(ContextCompat.getColor(screen, R.color.color_333333), region.getCurrentTextColor());

        TestApp.click(screen.findViewById(R.id.btn_add_contact));
        Intent contact = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        // The add-contact button starts an insert intent that carries the phone number as its
        // extra.
        assertEquals("13800000001", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    /** A label already in the grid is refused with a toast; a new one is added. */
    @Test
    public void aDuplicateLabelIsRefused() throws Exception {
        BaseComponentActivity screen = open();
        AddStoreLabelGridLayout labels = screen.findViewById(R.id.add_store_label_grid_layout);
        enterLabel(labels, "快修");
        enterLabel(labels, "快修");
        // The second identical label is refused with a toast and not added.
        assertEquals("已经存在相应的标签了！", TestApp.toast());
        enterLabel(labels, "洗车");
        // The grid keeps labels in the order added, one of each.
        assertEquals(Arrays.asList("快修", "洗车"), labels.getStoreLabelTextList());
    }

    /** The single-choice tags keep one selection, moving it to the tag tapped last; the others take any number. */
    @Test
    public void theSingleChoiceTagsKeepOnlyTheLastTappedTag() throws Exception {
        BaseComponentActivity screen = open();
        TagFlowLayout single = screen.findViewById(R.id.tag_flow_layout1);
        TagFlowLayout many = screen.findViewById(R.id.tag_flow_layout);
        // Both layouts get the same taps on tags 0, 2 and 3, so only their selection rule differs.
        for (TagFlowLayout tags : new TagFlowLayout[]{single, many}) {
            TestApp.click(tags.getChildAt(0));
            TestApp.click(tags.getChildAt(2));
            TestApp.click(tags.getChildAt(3));
        }
        // The single-choice layout keeps only tag 3, while the other keeps all three tapped tags.
        assertEquals(Arrays.asList(false, false, false, true, false), selected(single));
        assertEquals(Arrays.asList(true, false, true, true, false), selected(many));
    }

    private static BaseComponentActivity open() {
        Activity host = Host.start();
        BaseComponentActivity.launch(host);
        return Host.next(host, BaseComponentActivity.class);
    }

    private static void enterLabel(AddStoreLabelGridLayout labels, String text) {
        TestApp.click(labels);
        // The label dialog is the latest one shown after the tap on the grid.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_configuration)).setText(text);
        TestApp.click(input.findViewById(R.id.tv_save));
    }

    private static java.util.List<Boolean> selected(TagFlowLayout tags) {
        java.util.List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            // One entry per child, in layout order.
            out.add(tags.getChildAt(i).isSelected());
        }
        return out;
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            TestApp.click(view);
            // Returns on a match without searching its children; other branches of the tree are
            // still walked.
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
