/*
 * Exercises the enrolment form DataCollectionilActivity, reached through the hub's first tile.
 * Tests either fill the form through its views and child screens (the specialty lists, the address
 * picker, the guardian editor) or cache a draft with AppConfUtils.putStuInfo and submit it. They
 * then check toasts, dialogs, what the views show and the record the test server holds, read
 * through Records.stuInfo. Signing in with different tokens gives a new student, one with a stored
 * record, or one of another school. Leaving the form and opening it again checks what the cached
 * draft keeps.
 */
package com.garritro.zszjc.enrolment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.AddGuardianActivity;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.activity.user.DataCollectionilActivity;
import com.garritro.zszjc.activity.user.InterViewOnLineActivity;
import com.garritro.zszjc.activity.user.SpecialtyOneSectionListActivity;
import com.garritro.zszjc.activity.user.SpecialtyTwoSectionListActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.bean.StuInfo;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.UploadCertView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enrolment form, filled by a new student from the hub, saved, then the interview choice. */
@RunWith(RobolectricTestRunner.class)
public class DataCollectionilActivityTest {

    /**
     * A static class rule, so one server serves every test in this class.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        // Resets the shared server after each test.
        ServerRule.reset();
    }

    @Test
    public void aNewStudentFillsTheFormSavesItAndChoosesAnOnlineInterview() throws Exception {
        Ui.start("token-newstudent");
        DataCollectionilActivity form = open();
        TestApp.click(form.findViewById(R.id.ll_checkbox));
        TestApp.click(form.findViewById(R.id.btn_submit)); // the notes read, the form shows
        MultipleStatusView status = form.findViewById(R.id.msv_temp);
        // The form loads behind a status view, so the test waits for loading to end and then
        // settles before touching the fields.
        TestApp.waitUntil(() -> status.getViewStatus() != MultipleStatusView.STATUS_LOADING);
        TestApp.settle();
        // The ID number is entered through what the ID row opens, while name and phone are set
        // straight on their text views.
        TestApp.click(form.findViewById(R.id.ll_id_card));
        Ui.type("430200200405050055");
        ((TextView) form.findViewById(R.id.ed_name)).setText("刘洋");
        ((TextView) form.findViewById(R.id.ed_phone_number)).setText("13700000009");
        // Account type and volunteer order are picked from dialogs by their visible labels.
        TestApp.click(form.findViewById(R.id.ll_account_type));
        Ui.tap(Ui.dialog(), "农村户口");
        TestApp.click(form.findViewById(R.id.ll_volunteer));
        Ui.tap(Ui.dialog(), "第一志愿");

        // The specialty is a two-level pick: a department list, then its specialty list, with two
        // rows each. The first row is taken at both levels, and backing out of both screens
        // carries the choice to the form.
        TestApp.click(form.findViewById(R.id.ll_specialty));
        SpecialtyOneSectionListActivity one = Ui.next(form, SpecialtyOneSectionListActivity.class);
        RecyclerView departments = one.findViewById(R.id.rv_temp);
        TestApp.waitUntil(() -> departments.getAdapter().getItemCount() == 2);
        Ui.tapRow(departments, 0);
        SpecialtyTwoSectionListActivity two = Ui.next(one, SpecialtyTwoSectionListActivity.class);
        RecyclerView specialties = two.findViewById(R.id.rv_temp);
        TestApp.waitUntil(() -> specialties.getAdapter().getItemCount() == 2);
        Ui.tapRow(specialties, 0);
        Ui.back(one, two);
        Ui.back(form, one);
        // The form shows school and specialty joined by four spaces.
        assertEquals("株洲市幼儿师范学校    学前教育", ((TextView) form.findViewById(R.id.tv_specialty)).getText().toString());

        // Both address rows open the picker, and pickAddress accepts its opening place, which is
        // where the expected county comes from.
        TestApp.click(form.findViewById(R.id.ll_school_address));
        pickAddress();
        ((TextView) form.findViewById(R.id.ed_grad_school)).setText("株洲市第二中学");
        ((TextView) form.findViewById(R.id.ed_grad_class)).setText("初三2班");
        TestApp.click(form.findViewById(R.id.ll_census_address));
        pickAddress();
        TestApp.click(form.findViewById(R.id.ll_census_address_detail));
        Ui.type("天元区示例路9号");

        // The guardian is filled in the editor, saved from its title bar, and handed back to the
        // form by Ui.back.
        TestApp.click(form.findViewById(R.id.ll_add_guardian));
        AddGuardianActivity guardian = Ui.next(form, AddGuardianActivity.class);
        ((TextView) guardian.findViewById(R.id.ed_name)).setText("刘建华");
        ((TextView) guardian.findViewById(R.id.ed_id_card)).setText("430200197502020021");
        ((TextView) guardian.findViewById(R.id.ed_relation)).setText("母亲");
        ((TextView) guardian.findViewById(R.id.ed_phone)).setText("13700000010");
        Ui.tap(guardian.findViewById(R.id.title_bar), "保存");
        Ui.back(form, guardian);
        ((TextView) form.findViewById(R.id.ed_referrer_name)).setText("谭老师");

        TestApp.click(form.findViewById(R.id.btn_submit));
        // Submitting saves the record before offering the interview dialog, so the record is only
        // read once that dialog shows.
        TestApp.waitUntil(() -> Ui.shown() != null && TestApp.find(Ui.shown(), "线上面试") != null);
        JsonObject record = Records.stuInfo("430200200405050055");
        assertEquals("刘洋", record.get("name").getAsString());
        // The areaId comes from the picked specialty, and grapCountyName from the place the picker
        // opens on.
        assertEquals("111", record.get("areaId").getAsString());
        assertEquals("天元区", record.get("grapCountyName").getAsString());
        assertEquals("天元区示例路9号", record.get("accountAddress").getAsString());
        assertEquals("刘建华", record.getAsJsonArray("stuinfoGuardian").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("1", record.get("userId").getAsString());
        assertEquals("谭老师", record.get("referrer").getAsString());

        // Choosing the online interview starts InterViewOnLineActivity with the ID number and
        // shows its et_wx field, and the form finishes.
        Ui.tap(Ui.dialog(), "线上面试");
        InterViewOnLineActivity interview = Ui.next(form, InterViewOnLineActivity.class);
        assertEquals("430200200405050055", interview.getIntent().getStringExtra("identityNo"));
        assertTrue(interview.findViewById(R.id.et_wx).isShown());
        assertTrue(form.isFinishing());
    }

    @Test
    public void requiredFieldsAreAskedForInTheFormsOrderAndAnIdNumberOfAnotherAccountIsRefused() throws Exception {
        Ui.start("token-newstudent");
        // With the notes marked read, the form opens on the fields, so a single submit tap acts on
        // the cached draft.
        AppConfUtils.setReadApplyExplain();
        JsonObject draft = draft();
        draft.addProperty("identityNo", "430200200401010013"); // 张三's
        submit(draft);
        // An ID number already used by another account is refused at submit.
        TestApp.waitUntil(() -> TestApp.toast().equals("该身份证号已被其他账号报名"));

        draft.addProperty("identityNo", "430200200405050055");
        // Fields are removed cumulatively from the last one checked. After accountAddress goes, it
        // is the only one missing; after accountCountyName also goes, that earlier check fires
        // first. So each toast names exactly the field just removed, and the loop confirms the
        // check order.
        String[][] fromTheLast = {{"accountAddress", "请输入户籍详细地址"}, {"accountCountyName", "请选择户籍所在地址"},
                {"grapClass", "请输入毕业班级"}, {"grapSchool", "请输入毕业学校"}, {"grapCountyName", "请选择毕业学校地址"},
                {"area", "请选择所学专业"}, {"volunteerOrder", "请选择专业顺序"}, {"accountType", "请选择户口性质"},
                {"phone", "请输入手机号码"}, {"name", "请输入姓名"}, {"identityNo", "请输入身份证号码"}};
        for (String[] field : fromTheLast) {
            draft.remove(field[0]);
            // The area is replaced with an empty object rather than dropped, and the form still
            // reports no specialty chosen.
            if (field[0].equals("area")) {
                draft.add("area", new JsonObject());
            }
            submit(draft);
            assertEquals(field[1], TestApp.toast());
        }
        // No refused submit may leave a record behind.
        assertNull(Records.stuInfo("430200200405050055"));
    }

    @Test
    public void anExistingRecordLocksItsFieldsAndSavingAsksNoInterviewAgain() throws Exception {
        Ui.start("token-student");
        DataCollectionilActivity form = open();
        // A stored record opens with a dialog saying that only the ID card sides and the household
        // register pages can change.
        TestApp.waitUntil(() -> Ui.shown() != null && TestApp.find(Ui.shown(), "您的信息后台已经存在，您仅可更改身份证正反面、户口本首页及户口本本人页") != null);
        assertEquals("张三", ((TextView) form.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("株洲市幼儿师范学校    学前教育", ((TextView) form.findViewById(R.id.tv_specialty)).getText().toString());
        // Locked fields lose focusability, and locked rows answer with a toast instead of starting
        // their screen.
        assertFalse(form.findViewById(R.id.ed_name).isFocusable());
        TestApp.click(form.findViewById(R.id.ll_specialty));
        assertEquals("该信息需后台管理员修改", TestApp.toast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // As in the first test, the first submit gets past the notes; after settling, the second
        // one saves.
        TestApp.click(form.findViewById(R.id.ll_checkbox));
        TestApp.click(form.findViewById(R.id.btn_submit));
        TestApp.settle();
        TestApp.click(form.findViewById(R.id.btn_submit));
        TestApp.waitUntil(form::isFinishing);
        assertEquals("你的资料已经保存成功", TestApp.toast());
        // A stored record saves without offering the interview choice again.
        assertNull(TestApp.find(Ui.dialog(), "线上面试"));
    }

    @Test
    public void fourGuardiansAtMostEachEditedOrDeletedWithAValidIdNumber() throws Exception {
        Ui.start("token-newstudent");
        AppConfUtils.setReadApplyExplain();
        JsonObject draft = draft();
        // Four guardians fill the limit, so the add row refuses a fifth.
        JsonArray guardians = new JsonArray();
        for (String name : new String[]{"刘一", "刘二", "刘三", "刘四"}) {
            JsonObject g = new JsonObject();
            g.addProperty("name", name);
            g.addProperty("pid", "430200197502020021");
            g.addProperty("relationship", "亲属");
            guardians.add(g);
        }
        draft.add("stuinfoGuardian", guardians);
        AppConfUtils.putStuInfo(GsonUtils.convertObject(draft.toString(), StuInfo.class));
        DataCollectionilActivity form = open();
        ViewGroup rows = form.findViewById(R.id.rl_guradian_add_view);
        TestApp.click(form.findViewById(R.id.ll_add_guardian));
        assertEquals("监护人最多添加四位", TestApp.toast());
        assertNull(shadowOf(form).getNextStartedActivity());
        TestApp.click(form.findViewById(R.id.ll_volunteer)); // four guardians block no other row
        Ui.tap(Ui.dialog(), "第三志愿");
        assertEquals("第三志愿", ((TextView) form.findViewById(R.id.tv_volunteer)).getText().toString());

        // Deleting the first row leaves three, so row 2 now holds the last seeded guardian, which
        // the editor must show.
        TestApp.click(rows.getChildAt(0));
        Ui.tap(Ui.dialog(), "删除");
        assertEquals(3, rows.getChildCount());
        TestApp.click(rows.getChildAt(2));
        Ui.tap(Ui.dialog(), "编辑");
        AddGuardianActivity editor = Ui.next(form, AddGuardianActivity.class);
        assertEquals("刘四", ((TextView) editor.findViewById(R.id.ed_name)).getText().toString());
        ((TextView) editor.findViewById(R.id.ed_id_card)).setText("430200197502020022");
        // The editor refuses the changed ID number with a toast and accepts the original one with
        // a new phone.
        Ui.tap(editor.findViewById(R.id.title_bar), "保存");
        assertEquals("请输入18位有效身份证号码", TestApp.toast());
        ((TextView) editor.findViewById(R.id.ed_id_card)).setText("430200197502020021");
        ((TextView) editor.findViewById(R.id.ed_phone)).setText("13700000044");
        Ui.tap(editor.findViewById(R.id.title_bar), "保存");
        Ui.back(form, editor);
        assertEquals("13700000044", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_guardian_phone)).getText().toString());

        Ui.leave(form); // the draft keeps the guardians with their phones
        DataCollectionilActivity again = open();
        ViewGroup kept = again.findViewById(R.id.rl_guradian_add_view);
        // Reopening keeps the edited phone at the same row, and with three guardians the add row
        // opens the editor again.
        assertEquals("13700000044", ((TextView) kept.getChildAt(2).findViewById(R.id.tv_guardian_phone)).getText().toString());
        TestApp.click(again.findViewById(R.id.ll_add_guardian));
        Ui.next(again, AddGuardianActivity.class);
    }

    @Test
    public void aGraduationPhotoIsUploadedKeptInTheDraftAndSaved() throws Exception {
        Ui.start("token-newstudent");
        AppConfUtils.setReadApplyExplain();
        AppConfUtils.putStuInfo(GsonUtils.convertObject(draft().toString(), StuInfo.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        DataCollectionilActivity form = open();
        UploadCertView photo = form.findViewById(R.id.upload_gradute_photo);
        TestApp.click(photo);
        Ui.tap(Ui.dialog(), "相册");
        Intent pick = shadowOf(form).getNextStartedActivity();
        // A real 40 by 30 PNG is written to the cache and returned as the picker's result, so the
        // upload path gets a readable image.
        File picture = new File(form.getCacheDir(), "graduation.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The URL is only read once it is set and the upload has ended.
        TestApp.waitUntil(() -> photo.getPicUrl() != null && !photo.isUploading());
        String url = photo.getPicUrl();
        assertTrue(url, url.startsWith("http://upload.example/upload/"));

        Ui.leave(form); // the draft keeps the photo
        DataCollectionilActivity again = open();
        // The reopened form is on the kept draft, so a single submit saves it, graduation photo
        // included.
        TestApp.click(again.findViewById(R.id.btn_submit));
        TestApp.waitUntil(() -> Records.stuInfo("430200200405050055") != null);
        assertEquals(url, Records.stuInfo("430200200405050055").get("graduation").getAsString());
    }

    /** A draft of the form with every required field, as the form caches it when left. */
    private static JsonObject draft() {
        // Holds every required field, with area as an object of an id and a pipe-joined full name,
        // and an empty guardian list.
        return new JsonParser().parse("{\"identityNo\":\"430200200405050055\",\"name\":\"刘洋\",\"phone\":\"13700000009\","
                + "\"accountType\":\"0\",\"volunteerOrder\":\"1\",\"area\":{\"id\":\"111\",\"fullName\":\"示例职业学校|株洲市幼儿师范学校|学前教育\"},"
                + "\"grapRovinceName\":\"湖南省\",\"grapCityName\":\"株洲市\",\"grapCountyName\":\"天元区\",\"grapSchool\":\"株洲市第二中学\","
                + "\"grapClass\":\"初三2班\",\"accountRovinceName\":\"湖南省\",\"accountCityName\":\"株洲市\",\"accountCountyName\":\"天元区\","
                + "\"accountAddress\":\"天元区示例路9号\",\"stuinfoGuardian\":[]}").getAsJsonObject();
    }

    /** Opens the form on the draft and taps submit. */
    private static void submit(JsonObject draft) throws Exception {
        // Each call caches the draft, opens a fresh form from the hub and taps submit once, then
        // settles so the toast read next belongs to this submit.
        AppConfUtils.putStuInfo(GsonUtils.convertObject(draft.toString(), StuInfo.class));
        TestApp.click(open().findViewById(R.id.btn_submit));
        TestApp.settle();
    }

    /** Opened from the hub's first tile, as a signed-in user does. */
    @Test
    public void aStudentOfAnotherSchoolIsOfferedThatSchoolsDepartments() throws Exception {
        // This account belongs to another school, and the department list must show only that
        // school's single department.
        Ui.start("token-newstudent8");
        DataCollectionilActivity form = open();
        TestApp.click(form.findViewById(R.id.ll_checkbox));
        TestApp.click(form.findViewById(R.id.btn_submit));
        MultipleStatusView status = form.findViewById(R.id.msv_temp);
        TestApp.waitUntil(() -> status.getViewStatus() != MultipleStatusView.STATUS_LOADING);
        TestApp.settle();
        TestApp.click(form.findViewById(R.id.ll_id_card));
        Ui.type("430200200406060028");
        TestApp.click(form.findViewById(R.id.ll_specialty));
        SpecialtyOneSectionListActivity one = Ui.next(form, SpecialtyOneSectionListActivity.class);
        TestApp.waitUntil(() -> TestApp.texts(one).contains("铁道信号分院"));
        assertEquals(1, ((RecyclerView) one.findViewById(R.id.rv_temp)).getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheRecordArrivesShowsNoNetworkError() throws Exception {
        Ui.start("token-railway");
        ApplyActivity hub = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        TestApp.click(hub.findViewById(R.id.hiv_apply));
        // The form is built from the hub's intent and taken through its whole lifecycle at once,
        // so it is destroyed before the record can arrive.
        Robolectric.buildActivity(DataCollectionilActivity.class, shadowOf(hub).getNextStartedActivity())
                .create().start().resume().pause().stop().destroy();
        TestApp.settle();
        // After the late response is settled, no toast may have appeared.
        assertEquals("", TestApp.toast());
    }

    static DataCollectionilActivity open() {
        // Builds a new hub on each call and returns the form its first tile starts, so each call
        // gives a fresh form on the current draft.
        ApplyActivity hub = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        TestApp.click(hub.findViewById(R.id.hiv_apply));
        return Ui.next(hub, DataCollectionilActivity.class);
    }

    /** Confirms the address picker on the place it opens on (湖南 株洲 天元). */
    static void pickAddress() throws Exception {
        // The picker shows up as a dialog only after loading, so the test waits for its confirm
        // button before tapping it.
        TestApp.waitUntil(() -> Ui.shown() != null && TestApp.find(Ui.shown(), "确定") != null);
        Ui.tap(Ui.dialog(), "确定");
    }
}
