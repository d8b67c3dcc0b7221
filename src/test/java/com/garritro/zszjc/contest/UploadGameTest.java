/*
 * Drives the contest entry screen under Robolectric against a test server that every test shares.
 * Each test opens UploadGame for activity "1" as a signed-in student and acts on its views. It
 * then checks the toast, whether the activity finishes, and what the server stored. Stored entries
 * are read back by parsing the server's "entries" dump and matching on the title.
 */
package com.garritro.zszjc.contest;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.activityGame.UploadGame;
import com.garritro.zszjc.view.UploadGridLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An entry to a contest: photos uploaded, a title and a description, activity/saveActivityData. */
@RunWith(RobolectricTestRunner.class)
public class UploadGameTest {

    /**
     * One server rule spans every test in the class, because it is a static class rule.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        // The rule outlives single tests, so it is reset after each one and no test starts from
        // another's leftovers.
        ServerRule.reset();
    }

    @Test
    public void anEntryWithAPhotoTitleAndDescriptionIsSaved() throws Exception {
        UploadGame upload = open();
        // The activity title and time arrive from the server after the screen opens, so the test
        // waits for the title before asserting on either.
        TestApp.waitUntil(() -> "校园摄影大赛".equals(Ui.text(upload, R.id.tv_active_title)));
        assertEquals("活动时间：2099-11-30 23:59:59", Ui.text(upload, R.id.tv_time));

        // addPhoto returns the uploaded URL, which is also passed as the assertion message so a
        // wrong prefix shows the whole URL.
        String photo = Ui.addPhoto(upload, (UploadGridLayout) upload.findViewById(R.id.upload_gridlayout));
        assertTrue(photo, photo.startsWith("http://api.example/upload/"));
        // The title is entered through what tapping its row opens, so each tap comes before the
        // matching type call.
        upload.findViewById(R.id.ll_product_name).performClick();
        Ui.type("春日樱花");
        upload.findViewById(R.id.edt_des).performClick();
        Ui.type("樱花盛开的校园。");
        upload.findViewById(R.id.btn_submit).performClick();

        // Saving is asynchronous, so the toast and the stored entry are only read once the
        // activity is finishing.
        TestApp.waitUntil(upload::isFinishing);
        assertEquals("提交成功", TestApp.toast());
        JsonObject entry = entry("春日樱花");
        // The stored activityId matches the "1" that open() passed to UploadGame.launch.
        assertEquals("1", entry.get("activityId").getAsString());
        assertEquals(photo, entry.get("image").getAsString());
        assertEquals("樱花盛开的校园。", entry.get("content").getAsString());
    }

    @Test
    public void anEntryNeedsPicturesThenATitleThenADescription() throws Exception {
        UploadGame upload = open();
        // Each submit below lacks one more field than the form has, so the toasts show the order
        // of the checks: pictures, then title, then description.
        upload.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传作品图片", TestApp.toast());
        Ui.addPhoto(upload, (UploadGridLayout) upload.findViewById(R.id.upload_gridlayout));
        upload.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入标题", TestApp.toast());
        upload.findViewById(R.id.ll_product_name).performClick();
        Ui.type("春日樱花");
        upload.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入描述", TestApp.toast());
        // Pending work is let run so that a late save or finish would show up before the two
        // checks below.
        TestApp.settle();
        assertFalse(upload.isFinishing());
        assertNull(entry("春日樱花"));
    }

    @Test
    public void thePickerOpensOnceThePhotoPermissionIsGrantedBeforeADescriptionIsTyped() {
        UploadGame upload = open();
        UploadGridLayout grid = upload.findViewById(R.id.upload_gridlayout);
        // The grid's last child is taken as the add tile.
        grid.getChildAt(grid.getChildCount() - 1).performClick(); // asks for storage first
        // The permissions are granted in the shadow application before the result is delivered, so
        // checks made after the result pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        upload.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Choosing the album in the picker dialog must start ImgSelActivity for a result.
        Ui.tap(Ui.dialog(), "相册");
        assertEquals(ImgSelActivity.class.getName(),
                shadowOf(upload).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static UploadGame open() {
        // Signs in with the student token and launches the screen from a caller activity, then
        // returns the activity that the caller started.
        TestApp.signIn("token-student");
        Activity caller = Ui.caller();
        UploadGame.launch(caller, "1");
        return Ui.next(caller, UploadGame.class);
    }

    /** The stored entry with the title, or null. */
    private static JsonObject entry(String title) {
        // Walks the parsed array in order and returns the first entry whose title matches, so with
        // duplicate titles the earliest wins and with none the result is null.
        for (JsonElement e : new JsonParser().parse(ServerRule.dump("entries")).getAsJsonArray()) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
