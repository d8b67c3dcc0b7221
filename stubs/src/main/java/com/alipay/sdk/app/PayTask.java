// Stand-in for the Alipay SDK (a billing service; no Alipay on this host): only the members this
// app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers every payment unpaid: the user cancelled it (resultStatus 6001).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns the result in Alipay's string form,
     * {@code resultStatus={6001};memo={用户取消};result={}}.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
