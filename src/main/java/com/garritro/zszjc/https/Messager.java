/*
 * Posts a request through xUtils, adding the stored token, and turns the reply into one
 * ResponseCallBack call. A reply that is not JSON text is decrypted first, and anything that then
 * fails to parse goes to onError. Code 100 hands data to onSuccess; any other code goes to
 * onResponseCode with msg.
 */
package com.garritro.zszjc.https;

import android.text.TextUtils;

import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.encrypt.AESEncrypt;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发送请求并把 {"code":100,"data":...,"msg":"..."} 形式的应答分发给 ResponseCallBack。
 */
public class Messager {

    public static final int CODE_SUCCESS = 100;

    public static Callback.Cancelable sendhttp(RequestParams params, final ResponseCallBack callBack) {
        String token = BaseApplication.getToken();
        // Adds the token only when one is stored and the caller has not already set one.
        if (!TextUtils.isEmpty(token) && params.getParams("token").isEmpty()) {
            params.addBodyParameter("token", token);
        }
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonObject json;
                try {
                    // 非 JSON 的应答是加密过的，先解密
                    String text = isJson(result) ? result : AESEncrypt.decode(BaseApplication.context, result);
                    // A top-level array also fails here, because getAsJsonObject needs an object,
                    // so it ends in onError.
                    json = new JsonParser().parse(text).getAsJsonObject();
                } catch (Throwable e) {
                    callBack.onError();
                    return;
                }
                // A reply without code counts as -1, which is not 100, so it goes to
                // onResponseCode.
                int code = json.has("code") ? json.get("code").getAsInt() : -1;
                if (code == CODE_SUCCESS) {
                    JsonElement data = json.get("data");
                    // Missing or null data becomes "", a string or number becomes its plain text
                    // (5 gives "5"), and an object or array becomes its JSON text.
                    callBack.onSuccess(data == null || data.isJsonNull() ? ""
                            : data.isJsonPrimitive() ? data.getAsString() : data.toString());
                } else {
                    JsonElement msg = json.get("msg");
                    callBack.onResponseCode(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onError();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    /**
     * 是否是 JSON 对象或数组文本
     */
    public static boolean isJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String text = content.trim();
        try {
            // Only text that starts with { or [ after trimming can count as JSON, so a bare string
            // reply is treated as encrypted.
            if (text.startsWith("{")) {
                new JSONObject(text);
                return true;
            }
            if (text.startsWith("[")) {
                new JSONArray(text);
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }
}
