package com.garritro.zszjc.https;

import com.garritro.zszjc.utils.ToastUtils;

/**
 * 网络请求回调：code 为 100 时 onSuccess 收到 data，其他 code 走 onResponseCode，
 * 请求失败走 onError；无论结果如何最后都会调用 onFinished。
 */
public abstract class ResponseCallBack {

    /**
     * @param data 应答中的 data：字符串原样，对象或数组为其 JSON 文本
     */
    public abstract void onSuccess(String data);

    /**
     * 没有应答或应答无法解析
     */
    public void onError() {
        ToastUtils.showToastInUIThread("网络异常，请稍后重试");
    }

    public void onFinished() {
    }

    /**
     * 服务器拒绝了请求（code 不为 100）
     */
    public void onResponseCode(int code, String msg) {
        ToastUtils.showToastInUIThread(msg);
    }
}
