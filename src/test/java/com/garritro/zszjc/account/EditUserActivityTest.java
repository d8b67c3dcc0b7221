/*
 * Walks a student's profile, opened from the Me tab. It checks the shown nickname, sex, phone and
 * masked identity number. It then edits the nickname on a separate text screen whose result comes
 * back to the profile, and picks a new sex from a dialog. Each change is expected on screen at
 * once, and in the server record after its reply arrives.
 */
package com.garritro.zszjc.account;

import android.widget.TextView;

import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.user.EditUserActivity;
import com.garritro.zszjc.activity.user.UserTextSetingActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garritro.zszjc.account.AccountScreens.next;
import static com.garritro.zszjc.account.AccountScreens.stored;
import static com.garritro.zszjc.account.AccountScreens.text;
import static org.junit.Assert.assertEquals;

/** The profile: nickname and sex, each saved by user/editUser. */
@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {

    /**
     * Key for the student's server record, and also the phone the profile must show.
     */
    private static final String PHONE = "13800000002";

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() throws Exception {
        TestApp.settle(); // the replies still on their way land in this test, not the next
        ServerRule.reset();
    }

    @Test
    public void showsTheProfileAndSavesANewNicknameAndSex() throws Exception {
        MainActivity main = AccountScreens.signedIn("token-student");
        TestApp.click(AccountScreens.meTab(main).findViewById(R.id.rl_top));
        EditUserActivity profile = next(main, EditUserActivity.class);
        assertEquals("张三", text(profile, R.id.tv_nick_name).getText().toString());
        assertEquals("男", text(profile, R.id.tv_sex).getText().toString());
        assertEquals(PHONE, text(profile, R.id.tv_phone).getText().toString());
        // The identity number is shown masked: the first six and last four digits stay visible and
        // the eight digits between become stars.
        assertEquals("430200********0013", text(profile, R.id.tv_identityNo).getText().toString());

        TestApp.click(profile.findViewById(R.id.rlyt_nick_name));
        UserTextSetingActivity nickname = next(profile, UserTextSetingActivity.class);
        TextView field = nickname.findViewById(R.id.et_street);
        assertEquals("张三", field.getText().toString());
        field.setText("小张");
        // The nickname screen saves from its title bar's right view, not from a button on the
        // page.
        TestApp.click(((TitleBar) nickname.findViewById(R.id.title_bar)).getRightView());
        // The edit screen's result is handed back to the profile through
        // AccountScreens.returnResult, and the label below is read after that.
        AccountScreens.returnResult(profile, nickname);
        assertEquals("小张", text(profile, R.id.tv_nick_name).getText().toString());
        // The label changes before the server replies. The success toast is awaited before the
        // stored name is checked.
        TestApp.waitUntil(() -> "修改成功".equals(TestApp.toast()));
        assertEquals("小张", stored(PHONE, "name"));

        TestApp.click(profile.findViewById(R.id.rlyt_sex));
        AccountScreens.tapDialog("女");
        assertEquals("女", text(profile, R.id.tv_sex).getText().toString());
        // Sex is stored as a code, with 女 as 2. The test polls because the save completes
        // asynchronously.
        TestApp.waitUntil(() -> "2".equals(stored(PHONE, "sex")));
    }
}
