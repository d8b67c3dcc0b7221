/*
 * Base activity that records the most recently resumed activity in a static field for
 * AppConfUtils.getCurrentContext, reports page starts and ends to the analytics agent on resume
 * and pause, and offers checks for camera, storage and SMS permissions. Each check returns true
 * when granted; otherwise it asks for the permission and returns false, so callers must retry
 * after the grant.
 */
package com.garritro.zszjc.base;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.example.exploitlibrary.base.AbstractActivity;
import com.example.exploitlibrary.permission.EasyPermissions;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AbstractActivity {

    /**
     * Request codes passed to EasyPermissions; the camera and storage requests both use 1.
     */
    private final int SDPermission = 1;
    private final int SmsPermission = 2;

    protected int typeLoad = 1;
    protected int typeUpload = 0;
    /**
     * Set on every resume and never cleared; the getter hides it once it is finishing.
     */
    private static Activity onTopActivity = null;

    public static Activity getOnTopActivity() {
        return (onTopActivity == null || onTopActivity.isFinishing()) ? null : onTopActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onTopActivity = this;
        // onPageStart here pairs with onPageEnd in onPause under the same class name.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * @return true: 即将结束 或者 已经被销毁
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

    /***
     * @return true 已经有权限
     */
    public boolean hasCapturePermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "拍照需要获取照相机权限，请允许授权", SDPermission, permissions);
            return false;
        }
        return true;
    }




    @Override
    public void initView() {
        super.initView();
    }


    /***
     * @return true 已经有sd卡权限
     */
    public boolean hasSDPermission(int type) {
        String tip = "";
        // type 0 (typeUpload) and 1 (typeLoad) pick the verb in the prompt; any other value leaves
        // it empty.
        if (type == typeUpload) {
            tip = "上传";
        } else if (type == typeLoad) {
            tip = "加载";
        }
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, tip + "照片需要获取sd卡读写权限，请允许授权", SDPermission, permissions);
            return false;
        }
        return true;
    }

    /***
     * @return true 已经有短信权限
     */
    public boolean hasSmsPermission() {
        String[] perms = {Manifest.permission.SEND_SMS};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "发送短信需要获取短信发送权限，请允许授权", SmsPermission, perms);
            return false;
        }
        return true;
    }

}
