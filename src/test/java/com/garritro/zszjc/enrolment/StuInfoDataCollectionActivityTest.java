/*
 * Walks the student profile form reached from the enrolment hub. The first test fills hospital,
 * nationality, only-child, address, teacher and guardian through their pickers and dialogs,
 * submits, then checks the stored record and how the form reopens. Other tests cover an approved
 * record whose rows open nothing, the order in which missing fields are reported, the two-guardian
 * limit with its explanation rule, and the end of the hospital list. open() waits until the name
 * field has text, and draft() gives a complete local record that tests pass to
 * AppConfUtils.putStuInfoMore before opening.
 */
package com.garritro.zszjc.enrolment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.AddGuardianActivity;
import com.garritro.zszjc.activity.user.ApplyActivity;
import com.garritro.zszjc.activity.user.HospitalListActivity;
import com.garritro.zszjc.activity.user.NationalityListActivity;
import com.garritro.zszjc.activity.user.StuInfoDataCollectionActivity;
import com.garritro.zszjc.base.AppConfUtils;
import com.garritro.zszjc.bean.StuInfo;
import com.garritro.zszjc.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student completes the profile of the record (hospital, nationality, guardians) and sends it for review. */
@RunWith(RobolectricTestRunner.class)
public class StuInfoDataCollectionActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void aStudentCompletesTheProfileAndItWaitsLockedForReview() throws Exception {
        // Ui.start signs in and waits for the user to load before the hub is opened.
        Ui.start("token-railway");
        StuInfoDataCollectionActivity profile = open();
        assertEquals("待完善", ((TextView) profile.findViewById(R.id.tv_state)).getText().toString());

        TestApp.click(profile.findViewById(R.id.ll_hospital));
        HospitalListActivity hospitals = Ui.next(profile, HospitalListActivity.class);
        RecyclerView list = hospitals.findViewById(R.id.rv_temp);
        // The first load fills 21 rows. Typing the search text and tapping tv_cancle then narrows
        // the list to one row, which is tapped.
        TestApp.waitUntil(() -> rows(list) == 21);
        ((TextView) hospitals.findViewById(R.id.ed_seach_text)).setText("中心");
        TestApp.click(hospitals.findViewById(R.id.tv_cancle));
        TestApp.waitUntil(() -> rows(list) == 1);
        Ui.tapRow(list, 0);
        // The picker's result reaches the form only when back hands it over; without this, the
        // hospital fields would stay empty.
        Ui.back(profile, hospitals);

        TestApp.click(profile.findViewById(R.id.ll_nationality));
        NationalityListActivity nations = Ui.next(profile, NationalityListActivity.class);
        // Row 1 is the second nationality; the stored nationality asserted below comes from this
        // pick.
        Ui.tapRow(nations.findViewById(R.id.rv_temp), 1);
        Ui.back(profile, nations);
        TestApp.click(profile.findViewById(R.id.ll_onlyChild));
        Ui.tap(Ui.dialog(), "独生子女");
        TestApp.click(profile.findViewById(R.id.ll_family_address_detail));
        // Ui.type fills the open input dialog and presses its save view; the guardian description
        // below is entered the same way.
        Ui.type("天元区示例路1号");
        ((TextView) profile.findViewById(R.id.ed_grad_teacher)).setText("周老师");
        addGuardian(profile, "王建军");
        TestApp.click(profile.findViewById(R.id.ll_guardian_desc));
        Ui.type("母亲在外务工");

        TestApp.click(profile.findViewById(R.id.btn_submit));
        // The form finishes after the submit, so the toast and stored record are read only once it
        // is finishing.
        TestApp.waitUntil(profile::isFinishing);
        assertEquals("你的资料已提交成功", TestApp.toast());
        JsonObject record = Records.stuInfo("430200200402020029");
        assertEquals("株洲市中心医院", record.get("firstHospitalName").getAsString());
        assertEquals("1", record.get("firstHospitalId").getAsString());
        assertEquals("蒙古族", record.get("nationality").getAsString());
        assertEquals("母亲在外务工", record.get("guardianDesc").getAsString());
        assertEquals("王建军", record.getAsJsonArray("stuinfoGuardian").get(0).getAsJsonObject().get("name").getAsString());
        // The state becomes 1 on submission, and the form reopened below then shows 待审核.
        assertEquals("1", record.get("state").getAsString());
        assertEquals("http://school.example/upload/img/id-front.png", record.get("pidPositive").getAsString()); // sent "", kept

        // Reopening through the hub shows how the form renders the submitted record: buttons
        // hidden and the name field unfocusable.
        StuInfoDataCollectionActivity again = open();
        TestApp.waitUntil(() -> ((TextView) again.findViewById(R.id.tv_state)).getText().toString().equals("待审核"));
        assertFalse(again.findViewById(R.id.ll_btn).isShown());
        assertFalse(again.findViewById(R.id.ed_name).isFocusable());
    }

    @Test
    public void anApprovedRecordIsLockedAndItsRowsOpenNothing() throws Exception {
        Ui.start("token-student");
        StuInfoDataCollectionActivity profile = open();
        TestApp.waitUntil(() -> ((TextView) profile.findViewById(R.id.tv_state)).getText().toString().equals("审核通过"));
        assertFalse(profile.findViewById(R.id.ll_btn).isShown());
        assertFalse(profile.findViewById(R.id.rb_man).isEnabled());
        TestApp.click(profile.findViewById(R.id.ll_hospital));
        TestApp.click(profile.findViewById(R.id.ll_nationality));
        TestApp.click(profile.findViewById(R.id.ll_add_guardian));
        // None of the three row clicks above started a screen, so no picker opened for the
        // approved record.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void theFieldsThisFormAddsAreAskedForInOrder() throws Exception {
        Ui.start("token-railway");
        JsonObject draft = draft();
        // Fields are removed one at a time and stay removed. In round 1 only grapHeadTeacher is
        // missing, so its prompt shows. In round 2 both it and familyAddress are missing, and
        // familyAddress's prompt shows, so the form checks familyAddress first. Each toast
        // therefore proves the field just removed is checked before every field removed earlier.
        String[][] fromTheLast = {{"grapHeadTeacher", "请输入班主任姓名"}, {"familyAddress", "请输入现家庭详细住址"},
                {"accountAddress", "请输入户口本详细地址"}, {"nationality", "请选择民族"},
                {"onlyChild", "请选择独生子女情况"}, {"firstHospitalName", "请选择首诊医院"}};
        for (String[] field : fromTheLast) {
            draft.remove(field[0]);
            // The trimmed draft is stored before each open(), so each new form instance loads that
            // round's version.
            AppConfUtils.putStuInfoMore(GsonUtils.convertObject(draft.toString(), StuInfo.class));
            TestApp.click(open().findViewById(R.id.btn_submit));
            assertEquals(field[1], TestApp.toast());
        }
        // None of the refused submissions changed the stored state, which is still 0.
        assertEquals("0", Records.stuInfo("430200200402020029").get("state").getAsString());
    }

    @Test
    public void twoGuardiansAtMostAndFewerNeedAnExplanation() throws Exception {
        Ui.start("token-railway");
        // The draft has an empty guardian array and no guardianDesc, which is what the submit
        // below trips over.
        AppConfUtils.putStuInfoMore(GsonUtils.convertObject(draft().toString(), StuInfo.class));
        StuInfoDataCollectionActivity profile = open();
        TestApp.click(profile.findViewById(R.id.btn_submit));
        // With no guardian and no explanation, submit raises this dialog; 确定 closes it before
        // guardians are added.
        assertTrue(TestApp.find(Ui.dialog(), "监护人最少填写两位，如有特殊情况，请填写监护人情况说明") != null);
        Ui.tap(Ui.dialog(), "确定");

        addGuardian(profile, "王建军");
        addGuardian(profile, "李秀英");
        // With two guardians the explanation row is hidden.
        assertFalse(profile.findViewById(R.id.ll_guardian_desc).isShown());
        TestApp.click(profile.findViewById(R.id.ll_add_guardian));
        assertEquals("监护人最多添加两位", TestApp.toast());
        // A third add only shows a toast and starts no AddGuardianActivity.
        assertNull(shadowOf(profile).getNextStartedActivity());

        TestApp.click(profile.findViewById(R.id.btn_submit));
        TestApp.waitUntil(profile::isFinishing);
        // Both guardians added above are stored with the record.
        assertEquals(2, Records.stuInfo("430200200402020029").getAsJsonArray("stuinfoGuardian").size());
    }

    /** Opened from the hub's third tile; waits for the record to load. */
    @Test
    public void theHospitalListEndsAtItsLastEntryInsteadOfAskingAgain() throws Exception {
        Ui.start("token-railway");
        StuInfoDataCollectionActivity profile = open();
        TestApp.click(profile.findViewById(R.id.ll_hospital));
        HospitalListActivity hospitals = Ui.next(profile, HospitalListActivity.class);
        RecyclerView list = hospitals.findViewById(R.id.rv_temp);
        TestApp.waitUntil(() -> rows(list) == 21);
        // Scrolling to the last of the 21 loaded rows brings the load-more footer into reach. The
        // test passes once the screen's texts include 没有更多数据了.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.waitUntil(() -> TestApp.texts(hospitals).contains("没有更多数据了"));
    }

    private static StuInfoDataCollectionActivity open() throws Exception {
        ApplyActivity hub = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        // hiv_prefect_data is the hub tile that starts the profile form; Ui.next then builds the
        // form from the started intent.
        TestApp.click(hub.findViewById(R.id.hiv_prefect_data));
        StuInfoDataCollectionActivity profile = Ui.next(hub, StuInfoDataCollectionActivity.class);
        // Waits until the name field has text, so callers act on a form that has shown its record.
        TestApp.waitUntil(() -> ((TextView) profile.findViewById(R.id.ed_name)).getText().length() > 0);
        return profile;
    }

    private static void addGuardian(StuInfoDataCollectionActivity profile, String name) {
        TestApp.click(profile.findViewById(R.id.ll_add_guardian));
        AddGuardianActivity guardian = Ui.next(profile, AddGuardianActivity.class);
        ((TextView) guardian.findViewById(R.id.ed_name)).setText(name);
        ((TextView) guardian.findViewById(R.id.ed_id_card)).setText("430200197601010021");
        ((TextView) guardian.findViewById(R.id.ed_relation)).setText("亲属");
        ((TextView) guardian.findViewById(R.id.ed_phone)).setText("13700000020");
        // The 保存 text sits in the title bar, so tap searches for it there.
        Ui.tap(guardian.findViewById(R.id.title_bar), "保存");
        Ui.back(profile, guardian);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data items rather than child views, so rows that are not laid out
        // still count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * The draft this form keeps of 王铁's record (seed updateDate, so the form takes it), with
     * every field it asks for.
     */
    private static JsonObject draft() {
        // The id 3 and ID number match the record Records.stuInfo finds. State 0 and the empty
        // guardian array are what the guardian-limit test starts from.
        return new JsonParser().parse("{\"id\":\"3\",\"state\":\"0\",\"updateDate\":\"2019-05-26 09:00:00\","
                + "\"identityNo\":\"430200200402020029\",\"name\":\"王铁\",\"phone\":\"13800000004\",\"accountType\":\"1\","
                + "\"grapRovinceName\":\"湖南省\",\"grapCityName\":\"株洲市\",\"grapCountyName\":\"天元区\",\"grapSchool\":\"株洲市第一中学\","
                + "\"grapClass\":\"初三1班\",\"accountRovinceName\":\"湖南省\",\"accountCityName\":\"株洲市\",\"accountCountyName\":\"天元区\","
                + "\"accountAddress\":\"天元区示例路1号\",\"firstHospitalId\":\"1\",\"firstHospitalName\":\"株洲市中心医院\","
                + "\"onlyChild\":\"1\",\"nationality\":\"汉族\",\"familyAddress\":\"天元区示例路1号\",\"grapHeadTeacher\":\"周老师\","
                + "\"area\":{},\"stuinfoGuardian\":[]}").getAsJsonObject();
    }
}
