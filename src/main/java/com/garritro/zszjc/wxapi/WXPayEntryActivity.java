/*
 * Receives WeChat SDK callbacks: each delivered intent, at creation or when the activity is
 * reused, goes to the API from WeixinUtil.getApi, which calls back onResp with this activity as
 * handler. Payment responses post EventBus events or show toasts, then the activity closes.
 */
package com.garritro.zszjc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.utils.WeixinUtil;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //---获取Api

        WeixinUtil.getApi(this).handleIntent(getIntent(),this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the intent
        // the activity was created with.
        setIntent(intent);
        WeixinUtil.getApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        final int errCode = baseResp.errCode;

        // Only responses of type 5 are handled; any other type goes straight to finish.
        if (baseResp.getType() == 5) {
            // Code 0 posts two events, a payment-success event and then an UpdateFristMessage
            // event, around a success toast.
            if (errCode == 0) {
                EventBus.getDefault().post(new Event.WechatPaySucces());
                Toast.makeText(BaseApplication.context,"充值成功，请前往圈存机圈存",Toast.LENGTH_SHORT).show();

                EventBus.getDefault().post(new Event.UpdateFristMessage());
            } else if (errCode == -1) {
                Toast.makeText(BaseApplication.context,"请重新支付",Toast.LENGTH_SHORT).show();
            } else if (errCode == -2) {
                Toast.makeText(BaseApplication.context,"取消了支付",Toast.LENGTH_SHORT).show();
            }else{
                // Any other code shows its raw value in a toast built from the activity context.
                Toast.makeText(this, "resp.errCode:"+errCode, Toast.LENGTH_SHORT).show();
            }
        }
        //如果当前页是WXPayEntryActivity，推出当前页
        this.finish();
    }

}
