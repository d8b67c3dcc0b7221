/*
 * Downloads an APK named by the intent's "url" extra and then opens the system installer on it.
 * IntentService runs onHandleIntent for one intent at a time on its worker thread, so the blocking
 * HTTP read stays off the main thread. For the same reason, toasts go through showToastInUIThread.
 * The file is saved in the app's external Downloads folder, or in a cache subfolder when that
 * folder is unavailable. Its name is taken from the URL.
 */
package com.garritro.zszjc.utils.download;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.garritro.zszjc.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本 APK: 把 Intent 的 "url" 下载到应用的下载目录, 完成后打开系统安装界面。
 * 请求依次在工作线程里处理, 处理完自行停止。
 */
public class DownloadService extends IntentService {
    private static final int TIMEOUT_MILLIS = 30 * 1000;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("url");
        // A missing intent or url ends the job without a toast.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ToastUtils.showToastInUIThread("正在下载新版本");
        File apk = new File(getDownloadDir(), fileName(url));
        try {
            download(url, apk);
        } catch (IOException e) {
            // A failed transfer can leave a partial .tmp file, so it is removed here and no
            // installer is opened.
            new File(apk.getPath() + ".tmp").delete();
            ToastUtils.showToastInUIThread("下载失败，请稍后重试");
            return;
        }
        InstallUtils.installAPK(this, apk);
    }

    /**
     * Writes the body to a ".tmp" file first and renames it at the end, so a broken download
     * never leaves a half APK under the final name.
     */
    private void download(String url, File target) throws IOException {
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        InputStream in = null;
        OutputStream out = null;
        try {
            // Any status other than 200 ends the download as a failure before any file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            connection.disconnect();
        }
        // An older APK with the same name is deleted first so that the renamed file takes its
        // place.
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot rename " + temp);
        }
    }

    private File getDownloadDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getCacheDir(), "download");
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * The last part of the URL's path, e.g. ".../app-v25.apk" gives "app-v25.apk"; "update.apk"
     * when the path has no usable name.
     */
    private static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(path)) {
            return "update.apk";
        }
        // A last segment without ".apk" has it appended, so "download" becomes "download.apk" and
        // the installer sees an APK name.
        return path.endsWith(".apk") ? path : path + ".apk";
    }
}
