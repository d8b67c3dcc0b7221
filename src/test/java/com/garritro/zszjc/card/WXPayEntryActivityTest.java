/*
 * One Robolectric test feeds each WeChat pay errCode through WeixinUtil's API and checks what
 * WXPayEntryActivity does with it. For each code it sets WXAPIFactory.payErrCode, sends a PayReq,
 * and takes the answer screen started from the app. It then checks the toast, that the answer
 * screen closes, and whether the open TopUpActivity closes too.
 */
package com.garritro.zszjc.card;

import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.campuscard.TopUpActivity;
import com.garritro.zszjc.utils.WeixinUtil;
import com.garritro.zszjc.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat's pay answer, as WXPayEntryActivity reports it for each errCode. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * One server for the whole class, reset after each test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @Before
    public void fresh() {
        CardSteps.fresh();
    }

    @After
    public void reset() {
        CardSteps.close();
        ServerRule.reset();
    }

    @Test
    public void reportsEachAnswerAndClosesTheTopUpOnlyWhenPaid() throws Exception {
        TestApp.signIn("token-student");
        // Top-up is opened directly; no card tab is needed to watch it close.
        TopUpActivity topUp = CardSteps.open(TopUpActivity.class, null);
        // codes[i] gives toasts[i]; -3 has no message of its own and shows the raw errCode text.
        int[] codes = {-1, -2, -3, 0};
        String[] toasts = {"请重新支付", "取消了支付", "resp.errCode:-3", "充值成功，请前往圈存机圈存"};
        for (int i = 0; i < codes.length; i++) {
            WXAPIFactory.payErrCode = codes[i]; // only a test sets the stand-in's answer
            WeixinUtil.getApi(RuntimeEnvironment.getApplication()).sendReq(new PayReq());
            // The answer screen is started from the application, not from the top-up screen.
            WXPayEntryActivity answer = CardSteps.nextFromApp(WXPayEntryActivity.class);
            TestApp.settle();
            assertEquals(toasts[i], TestApp.toast());
            assertTrue(answer.isFinishing());
            // Only code 0 closes top-up; it is last in the arrays, so the earlier rounds still see
            // top-up open.
            assertEquals(codes[i] == 0, topUp.isFinishing());
        }
    }
}
