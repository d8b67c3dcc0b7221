package com.garritro.zszjc.utils;

import android.os.SystemClock;

/**
 * 防止按钮快速重复点击
 */
public class FastClick {
    /** Taps closer than this to the last accepted tap are reported as too quick. */
    private static final long MIN_DELAY_TIME = 1000;
    /** Starts one interval before zero, so the very first tap is always accepted. */
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * True when less than a second has passed (on SystemClock.elapsedRealtime) since the last
     * accepted tap anywhere in the app; only an accepted tap restarts the interval. Under
     * Robolectric the clock moves only when the test advances it, and it starts again at each
     * test while this class keeps its state: a clock behind the last tap counts as a new start.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
