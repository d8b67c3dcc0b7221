package com.garritro.zszjc.utils.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.garritro.zszjc.utils.ToastUtils;

import java.io.File;

/**
 * 安装新版本: 交给浏览器下载安装, 或安装已下载的 APK 文件
 */
public class InstallUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Opens the APK's URL in the browser, which downloads it and offers to install it.
     */
    public static void installAPKWithBrower(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        start(context, intent, "未找到浏览器");
    }

    /**
     * Opens the system installer for a downloaded APK. From API 24 on the file is shared through
     * the app's FileProvider ("<package>.provider", declared in the manifest).
     */
    public static void installAPK(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_TYPE);
        start(context, intent, "无法打开安装程序");
    }

    private static void start(Context context, Intent intent, String failMessage) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastInUIThread(failMessage);
        }
    }
}
