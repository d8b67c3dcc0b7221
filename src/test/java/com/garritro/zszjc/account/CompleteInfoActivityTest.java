/*
 * Drives the family-number form that a signed-in student opens from the Me tab. The tests fill the
 * two phone fields and the relation pickers, then tap submit. On success the form must finish with
 * a toast, and the server record must hold both numbers with their relation codes. On a refusal a
 * toast names the first problem while the form stays open. Each test signs in afresh, and the
 * After hook lets pending replies land before the server state is reset, so no record carries over
 * between tests.
 */
package com.garritro.zszjc.account;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.CompleteInfoActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garritro.zszjc.account.AccountScreens.next;
import static com.garritro.zszjc.account.AccountScreens.stored;
import static com.garritro.zszjc.account.AccountScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The family numbers of a student (CompleteInfoActivity in mode "1"). */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    /**
     * Phone of the account behind token-student. The tests read its stored family fields by this
     * key, and also type it as a family number to trigger the own-number refusal.
     */
    private static final String STUDENT = "13800000002";

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() throws Exception {
        TestApp.settle(); // the replies still on their way land in this test, not the next
        ServerRule.reset();
    }

    @Test
    public void addsASecondFamilyNumberFromTheMeTab() throws Exception {
        // The student already has a first family number with relation 爸爸, so the form opens with
        // that slot filled and only the second slot empty.
        CompleteInfoActivity info = fromMeTab();
        assertEquals("13800000003", text(info, R.id.ed_phone01).getText().toString());
        assertEquals("爸爸", text(info, R.id.tv_relation01).getText().toString());

        text(info, R.id.ed_phone02).setText("13800000005");
        TestApp.click(info.findViewById(R.id.ll_relation02));
        AccountScreens.tapDialog("妈妈");
        TestApp.click(info.findViewById(R.id.btn_submit));
        // Submission goes through the server, so the test waits for the form to close before
        // reading the toast and the record.
        TestApp.waitUntil(info::isFinishing);

        assertEquals("你变更亲情号成功", TestApp.toast());
        assertEquals("13800000003", stored(STUDENT, "oneFamilyPhone"));
        // Relations are stored as codes: 爸爸 is kept as 1 and 妈妈 as 2, matching the picks made
        // above.
        assertEquals("1", stored(STUDENT, "oneFamilyRela"));
        assertEquals("13800000005", stored(STUDENT, "twoFamilyPhone"));
        assertEquals("2", stored(STUDENT, "twoFamilyRela"));
    }

    @Test
    public void refusesAClearedOwnRepeatedOrInvalidNumberAndAMissingOrRepeatedRelation() throws Exception {
        CompleteInfoActivity info = fromMeTab();
        // Each call overwrites both phone fields, so the cases are independent apart from the
        // relation picked below. Clearing the already saved first number is refused before
        // anything else is checked.
        refused(info, "", "", "已添加的号码只可修改不支持删除");
        refused(info, "13800000002", "", "亲情手机号码不能与本人手机号码相同");
        refused(info, "13800000003", "13800000003", "亲情手机号码不能相同");
        refused(info, "13800000003", "1380000000", "请输入11位有效亲情手机号码");
        refused(info, "13800000003", "13800000005", "请选择亲情号13800000005关系");
        // Picking 爸爸 for the second slot, the same as the first, makes the last case reach the
        // repeated-relation check instead of the missing-relation one.
        TestApp.click(info.findViewById(R.id.ll_relation02));
        AccountScreens.tapDialog("爸爸");
        refused(info, "13800000003", "13800000005", "亲情关系不能相同");
        // No refused submit reached the server record, so the second slot stays empty.
        assertEquals("", stored(STUDENT, "twoFamilyPhone"));
    }

    @Test
    public void refusesAFormWithoutAnyNumber() throws Exception {
        // token-railway opens the form with no number filled in. An empty form therefore hits the
        // at-least-one rule rather than the cleared-number rule.
        MainActivity main = AccountScreens.signedIn("token-railway");
        // The form is opened directly in mode 1 rather than through the Me tab.
        CompleteInfoActivity.launch(main, "1");
        CompleteInfoActivity info = next(main, CompleteInfoActivity.class);
        refused(info, "", "", "请至少填写一个亲情账户");
        refused(info, "13800000003", "", "请选择亲情号13800000003关系");
    }

    private static CompleteInfoActivity fromMeTab() throws Exception {
        MainActivity main = AccountScreens.signedIn("token-student");
        TestApp.click(AccountScreens.meTab(main).findViewById(R.id.tv_auth));
        return next(main, CompleteInfoActivity.class);
    }

    /**
     * Fills both phone fields, submits and lets pending work run, then expects exactly this toast
     * and the form still open. The relation pickers are left as they were.
     */
    private static void refused(CompleteInfoActivity info, String one, String two, String message) throws Exception {
        text(info, R.id.ed_phone01).setText(one);
        text(info, R.id.ed_phone02).setText(two);
        TestApp.click(info.findViewById(R.id.btn_submit));
        TestApp.settle();
        assertEquals(message, TestApp.toast());
        assertFalse(info.isFinishing());
    }
}
