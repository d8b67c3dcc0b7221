/*
 * Checks the share sheet reached from the Home tab's share icon and from the Me tab's share entry.
 * Each choice is a tap on a view in the latest dialog. Results are read from hooks on the WeChat
 * factory (lastRequest) and the QQ class (getLastShareParams), and from the Intent the activity
 * starts for SMS. The Home test grants SEND_SMS first, so SMS opens at once. The Me test starts
 * without it, checks the permission request, and then replays the grant through
 * onRequestPermissionsResult.
 */
package com.garritro.zszjc.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garritro.zszjc.MainActivity;
import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of the Home and Me tabs: WeChat, QQ and SMS. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    /**
     * The page that the WeChat and QQ shares point to and that ends the SMS body.
     */
    private static final String DOWNLOAD_PAGE = "http://app.example/upload/appDownload/appdownload.html";

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        ServerRule.reset();
    }

    /** Taps the option in the share sheet that is showing. */
    private static void choose(int option) {
        // getLatestDialog is the sheet opened by the share tap just before, so choose must
        // directly follow that tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestApp.click(sheet.findViewById(option));
    }

    @Test
    public void theHomeSheetSharesToWeChatAndQqAndOpensTheSmsScreen() throws Exception {
        // Cleared first so the wait below cannot pass on a request left by an earlier test.
        WXAPIFactory.lastRequest = null;
        // With the permission granted before the tap, the SMS choice starts the SMS screen
        // directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestApp.click(main.findViewById(R.id.iv_share));
        choose(R.id.iv_weixin);
        // The WeChat request is made after the click returns, so the looper is advanced in 100 ms
        // steps until it shows up.
        Ui.waitFor(() -> WXAPIFactory.lastRequest != null);
        SendMessageToWX.Req wechat = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
        assertEquals(SendMessageToWX.Req.WXSceneSession, wechat.scene);
        assertEquals("掌上职教城", wechat.message.title);
        assertEquals(DOWNLOAD_PAGE, ((WXWebpageObject) wechat.message.mediaObject).webpageUrl);

        // A fresh sheet is opened for each choice, and choose always works on whichever dialog was
        // shown last.
        TestApp.click(main.findViewById(R.id.iv_share));
        choose(R.id.iv_qq);
        // Unlike WeChat, the QQ parameters are read with no wait, so the QQ share is expected to
        // be made within the click.
        assertEquals("掌上职教城", Tencent.getLastShareParams().getString("title"));
        assertEquals(DOWNLOAD_PAGE, Tencent.getLastShareParams().getString("targetUrl"));

        TestApp.click(main.findViewById(R.id.iv_share));
        choose(R.id.iv_sms);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // smsto: with no number leaves the recipient to the user; the text travels in sms_body as
        // the title, a download-address line and the page, joined by newlines.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("掌上职教城\n下载地址\n" + DOWNLOAD_PAGE, sms.getStringExtra("sms_body"));
    }

    @Test
    public void theMeSheetAsksForTheSmsPermissionAndOpensTheSmsScreenOnceGranted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.click(main.findViewById(R.id.tabview_mine));
        // settle lets the switch to the Me tab finish before its share entry is looked up.
        TestApp.settle();

        TestApp.click(main.findViewById(R.id.tv_share));
        choose(R.id.iv_sms);
        // Without the permission, the first Intent started is the system permission request, not
        // the SMS screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        // Robolectric does not answer the request itself, so the test grants the permission and
        // calls the callback with the same request code and a granted result; the activity is then
        // expected to start the SMS screen.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("掌上职教城\n下载地址\n" + DOWNLOAD_PAGE, sms.getStringExtra("sms_body"));
    }
}
