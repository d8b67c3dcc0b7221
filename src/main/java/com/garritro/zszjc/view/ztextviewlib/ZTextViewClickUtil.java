/*
 * Debounces clicks process-wide: a call within 500 ms of the last accepted click reports a fast
 * click.
 */
package com.garritro.zszjc.view.ztextviewlib;

public class ZTextViewClickUtil {
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
