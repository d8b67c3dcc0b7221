/*
 * Follows a teacher through a whole notice. The sent list loads, and the publish button opens the
 * form. A photo is uploaded, the title and content are filled in, and the next screen lists four
 * students. One student is picked and the notice is published. The result is then checked on the
 * server: notice finds the stored notice by title in the dumped notices, and receivers collects
 * the user ids of receipts whose noticeId matches.
 */
package com.garritro.zszjc.message;

import com.garritro.zszjc.contest.Ui;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.edutihome.EduToHomeMessageListActivity;
import com.garritro.zszjc.activity.schoolloop.EditMessageActivity;
import com.garritro.zszjc.activity.schoolloop.SelectPersonActivity;
import com.garritro.zszjc.bean.PersonChecked;
import com.garritro.zszjc.view.UploadGridLayout;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A teacher's sent notices, a new one with a photo, its recipients, and ftsPublish. */
@RunWith(RobolectricTestRunner.class)
public class EduToHomeMessageListActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void aTeacherWritesANoticeWithAPhotoPicksAStudentAndItReachesTheStudentAndFamily() throws Exception {
        TestApp.signIn("token-teacher");
        Activity caller = Ui.caller();
        EduToHomeMessageListActivity.launch(caller);
        EduToHomeMessageListActivity sent = Ui.next(caller, EduToHomeMessageListActivity.class);
        RecyclerView rows = sent.findViewById(R.id.rv_temp);
        // The wait needs both a child and its tv_title, so the assert below reads a row that is
        // already bound.
        TestApp.waitUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertEquals("家长会通知", Ui.rowText(rows, 0, R.id.tv_title));

        sent.findViewById(R.id.iv_publish).performClick();
        EditMessageActivity edit = Ui.next(sent, EditMessageActivity.class);
        String photo = Ui.addPhoto(edit, (UploadGridLayout) edit.findViewById(R.id.upload_gridlayout));
        // The photo's address is the failure message, so a wrong upload location shows in the
        // report.
        assertTrue(photo, photo.startsWith("http://school.example/upload/"));
        ((EditText) edit.findViewById(R.id.ed_title)).setText("运动会通知");
        ((EditText) edit.findViewById(R.id.ed_content)).setText("下周三举行秋季运动会。");
        // With both fields filled, next opens SelectPersonActivity instead of showing a toast.
        edit.findViewById(R.id.btn_next).performClick();

        SelectPersonActivity select = Ui.next(edit, SelectPersonActivity.class);
        ListView students = ((StickyListHeadersListView) select.findViewById(R.id.lv_car_brand)).getWrappedList();
        TestApp.waitUntil(() -> students.getAdapter().getCount() == 4);
        // The row is looked up by name in the adapter's order, so the pick does not depend on
        // where the list sorts that student.
        students.performItemClick(null, names(students).indexOf("张三"), 0);
        select.findViewById(R.id.btn_publish).performClick();
        // Publishing completes asynchronously; the screen finishing marks it done, and only then
        // is the toast read.
        TestApp.waitUntil(select::isFinishing);
        assertEquals("消息发送成功", TestApp.toast());

        JsonObject notice = notice("运动会通知");
        assertNotNull(notice);
        assertEquals("下周三举行秋季运动会。", notice.get("content").getAsString());
        assertEquals(photo, notice.getAsJsonArray("images").get(0).getAsString());
        // A TreeSet makes receipt order and duplicate ids irrelevant; picking one student is
        // expected to yield two receivers, the student and a parent.
        assertEquals(new TreeSet<>(Arrays.asList("2", "3")), receivers(notice)); // 张三 and his parent
    }

    /** The names in the order the list shows them. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((PersonChecked) list.getAdapter().getItem(i)).getCarBrand().getName());
        }
        return names;
    }

    /** The stored notice with the title, or null. */
    static JsonObject notice(String title) {
        // ServerRule.dump gives the stored notices as a JSON array; the first title match wins, so
        // a repeated title would hide later notices.
        for (JsonElement n : new JsonParser().parse(ServerRule.dump("notices")).getAsJsonArray()) {
            if (title.equals(n.getAsJsonObject().get("title").getAsString())) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }

    /** The ids of the accounts the notice was delivered to. */
    static Set<String> receivers(JsonObject notice) {
        Set<String> ids = new TreeSet<>();
        JsonArray receipts = new JsonParser().parse(ServerRule.dump("receipts")).getAsJsonArray();
        for (JsonElement r : receipts) {
            // Ids are compared as strings, so numeric and quoted ids in the dump match alike.
            if (r.getAsJsonObject().get("noticeId").getAsString().equals(notice.get("id").getAsString())) {
                ids.add(r.getAsJsonObject().get("userId").getAsString());
            }
        }
        return ids;
    }
}
