/*
 * Base for activities that records the most recently resumed instance in a shared static field, so
 * static code can reach the current screen. It also reports page start, page end and session time
 * to Umeng analytics on resume and pause.
 */
package com.garritro.zszjc.base;

import android.app.Activity;
import android.os.Build;

import com.example.exploitlibrary.base.PermissionAbstractActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BasePermissionActivity extends PermissionAbstractActivity {

    private static Activity onTopActivity = null;

    //获得顶端Activity
    public static Activity getOnTopActivity() {
        // Returns null if no activity has resumed yet or the recorded one is finishing, so callers
        // must handle null.
        if (onTopActivity == null || onTopActivity.isFinishing()) {
            return null;
        } else {
            return onTopActivity;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        //设置当前活动为顶部活动页面
        onTopActivity = this;

        MobclickAgent.onPageStart(getClass().getName()); // 手动统计页面
        MobclickAgent.onResume(this);       // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }


    /**
     * True when the activity is null, finishing, or, on API 17 and above, already destroyed.
     * isDestroyed only exists from API 17, hence the version guard.
     */
    protected boolean isDestroy(Activity activity) {
        boolean isDestory = false;
        if (activity == null || activity.isFinishing()) {
            isDestory = true;
        } else if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            isDestory = true;
        }

        return isDestory;
    }

}
