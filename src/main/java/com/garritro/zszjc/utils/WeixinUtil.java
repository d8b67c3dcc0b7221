package com.garritro.zszjc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.CardBean;
import com.garritro.zszjc.bean.CardDetailBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信: 注册、支付与网页分享。支付结果由微信回到 wxapi.WXPayEntryActivity。
 */
public class WeixinUtil {
    /** The app's id at the WeChat open platform. */
    public static final String APP_ID = "wx0123456789abcdef";
    /** Longest side of a share thumbnail; WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_SIZE = 150;

    private static IWXAPI api;

    /**
     * Creates the API object and registers the app with WeChat; called once at start-up.
     */
    public static void register(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * The registered API object, registering first if nothing has yet.
     */
    public static IWXAPI getApi(Context context) {
        if (api == null) {
            register(context);
        }
        return api;
    }

    public static boolean hasInstallWeixin() {
        return getApi(BaseApplication.context).isWXAppInstalled();
    }

    /**
     * Tops up the card the top-up screen shows: a child's card handed over in its "carBean" extra
     * (MyKidActivity), whose card code comes from its own detail (oneCard/cardQuery), or else the
     * current card (BaseApplication's card and card detail). The server signs a WeChat order for the
     * amount (tenPay/tenPayGetsign) and WeChat is asked to pay it. The reply's data holds WeChat's
     * order keys appid, partnerid, prepayid, noncestr, timestamp, package and sign.
     */
    public static void pay(final Activity activity, final String amount) {
        String extra = activity.getIntent().getStringExtra("carBean");
        if (!TextUtils.isEmpty(extra)) {
            final CardBean card = GsonUtils.convertObject(extra, CardBean.class);
            RequestClient.getCardQuery(card.getPCode(), new ResponseCallBack() {
                @Override
                public void onSuccess(String data) {
                    order(activity, card, GsonUtils.convertObject(data, CardDetailBean.class), amount);
                }
            });
            return;
        }
        CardBean cardBean = BaseApplication.getCardBean();
        CardDetailBean cardDetailBean = BaseApplication.getCardDetailBean();
        if (cardBean == null || cardDetailBean == null) {
            ToastUtils.getInstance().showToast("卡片信息错误，请从新进入");
            return;
        }
        order(activity, cardBean, cardDetailBean, amount);
    }

    private static void order(final Activity activity, CardBean cardBean, CardDetailBean cardDetailBean, String amount) {
        RequestClient.orderSignWeixin(cardBean.getSchoolId(), cardBean.getSchoolName(), cardBean.getPCode(),
                cardDetailBean.getCard_code(), amount, new ResponseCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        PayReq req = new PayReq();
                        try {
                            JSONObject json = new JSONObject(data);
                            req.appId = json.getString("appid");
                            req.partnerId = json.getString("partnerid");
                            req.prepayId = json.getString("prepayid");
                            req.nonceStr = json.getString("noncestr");
                            req.timeStamp = json.getString("timestamp");
                            req.packageValue = json.getString("package");
                            req.sign = json.getString("sign");
                        } catch (JSONException e) {
                            ToastUtils.getInstance().showToast("订单信息错误，请重新支付");
                            return;
                        }
                        getApi(activity).sendReq(req);
                    }
                });
    }

    /**
     * Shares a web page to a WeChat chat (type 0) or to Moments (type 1), with the image at
     * imageUrl as its thumbnail. The image loads first; if it fails the page is shared without a
     * thumbnail.
     */
    public static void shareUrl(Context context, final String title, final String description, String imageUrl,
                                final String webUrl, final int type) {
        if (context == null) {
            return;
        }
        final IWXAPI wxapi = getApi(context);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast("请先安装微信");
            return;
        }
        Glide.with(context.getApplicationContext()).load(imageUrl).asBitmap()
                .into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        sendWebpage(wxapi, title, description, webUrl, resource, type);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        sendWebpage(wxapi, title, description, webUrl, null, type);
                    }
                });
    }

    private static void sendWebpage(IWXAPI wxapi, String title, String description, String webUrl, Bitmap thumb,
                                    int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = webpage;
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.setThumbImage(scaleToThumb(thumb));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * The bitmap scaled down to at most THUMB_SIZE on its longer side.
     */
    private static Bitmap scaleToThumb(Bitmap bitmap) {
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
