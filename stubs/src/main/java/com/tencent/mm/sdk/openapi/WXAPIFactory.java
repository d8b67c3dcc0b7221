// Stand-in for WeChat's old SDK (a billing and share service, in WeChat's place on this host): only the
// members this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Makes the app's WeChat API. Nothing leaves the device: every request is kept in
 * {@link #lastRequest}; a share is taken (sendReq answers true); a payment is answered unpaid, the
 * user having cancelled it (errCode -2, see {@link #payErrCode}), by starting the app's
 * .wxapi.WXPayEntryActivity with the response in its intent, as WeChat does, where handleIntent
 * hands it to onResp.
 */
public class WXAPIFactory {
    /** What isWXAppInstalled answers: this stand-in takes WeChat's place on the device. */
    public static boolean appInstalled = true;
    /** The errCode of every payment's answer: -2, cancelled (a test may set 0, paid). */
    public static int payErrCode = -2;
    /** The last request sent, or null. */
    public static BaseReq lastRequest;

    private static final String EXTRA_TYPE = "wxapi_standin_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_standin_err_code";
    private static final String EXTRA_TRANSACTION = "wxapi_standin_transaction";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext(), appId);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null) {
                this.appId = appId;
            }
            return this.appId != null;
        }

        @Override
        public boolean isWXAppInstalled() {
            return appInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            lastRequest = req;
            if (req instanceof PayReq) {
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_TYPE, req.getType());
                intent.putExtra(EXTRA_ERR_CODE, payErrCode);
                intent.putExtra(EXTRA_TRANSACTION, req.transaction);
                context.startActivity(intent);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            resp.errStr = resp.errCode == 0 ? null : (resp.errCode == -2 ? "用户取消" : "支付失败");
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
