// Stand-in for the QQ SDK (a sign-in and share service; no QQ on this host): only the members
// this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes shares without sending them anywhere: each one is kept as {@link #getLastShareParams()}
 * and answered on the main thread, onComplete with {"ret":0} for a complete web-page share, or
 * onError when its title or target URL is missing.
 */
public class Tencent {
    private static Bundle lastShareParams;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The parameters of the last share, or null when nothing was shared yet.
     */
    public static Bundle getLastShareParams() {
        return lastShareParams;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        lastShareParams = new Bundle(params);
        final boolean complete = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT) != QQShare.SHARE_TO_QQ_TYPE_DEFAULT
                || (params.getString(QQShare.SHARE_TO_QQ_TITLE) != null && params.getString(QQShare.SHARE_TO_QQ_TARGET_URL) != null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!complete) {
                    listener.onError(new UiError(-6, "传入参数有误!", "title and targetUrl are required"));
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(response);
            }
        });
    }
}
