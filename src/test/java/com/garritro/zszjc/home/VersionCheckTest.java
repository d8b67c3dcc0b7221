/*
 * Calls BaseApplication.update while MainActivity is up and waits for the update dialog, whose
 * text is the release notes from the server. The cancel label in that dialog shows the update can
 * be skipped. Tapping the download button must make the activity open the download page with
 * ACTION_VIEW.
 */
package com.garritro.zszjc.home;

import android.app.Dialog;
import android.content.Intent;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.base.BaseApplication;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check (BaseApplication.update), its optional-update dialog and the install in the browser. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadOpensItInTheBrowser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // update is static, but the browser Intent is read from main, so main has to be built
        // first.
        BaseApplication.update();
        Ui.waitFor(() -> Ui.dialogTexts().contains("1. 修复已知问题\n2. 优化使用体验"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Ui.dialogTexts().contains("取消"));

        TestApp.click(dialog.findViewById(R.id.confirm)); // "下载"
        Intent[] install = new Intent[1];
        // The Intent is stored inside the condition because getNextStartedActivity removes it from
        // the queue; calling it again after the wait would return null.
        Ui.waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("http://app.example/upload/appDownload/appdownload.html", install[0].getDataString());
    }
}
