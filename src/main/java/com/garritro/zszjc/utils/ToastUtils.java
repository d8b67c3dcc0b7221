/*
 * Shows short toasts from any thread, using the application context held by BaseApplication. The
 * instance method and the static one take the same path. Empty text or a missing context is
 * dropped. Off the main thread, the toast is posted to a handler on the main looper.
 */
package com.garritro.zszjc.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.garritro.zszjc.base.BaseApplication;

/**
 * 吐司提示，可在任意线程调用，总在主线程显示
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();
    /**
     * Bound to the main looper when the class loads, so posts from any thread run there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showToast(String msg) {
        showToastInUIThread(msg);
    }

    public static void showToastInUIThread(final String msg) {
        if (TextUtils.isEmpty(msg) || BaseApplication.context == null) {
            return;
        }
        // Only the main looper counts as already being on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
