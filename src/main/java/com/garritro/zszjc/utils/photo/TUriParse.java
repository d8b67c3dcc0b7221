package com.garritro.zszjc.utils.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把相册或相机返回的 Uri 解析成本地文件路径
 */
public class TUriParse {

    /**
     * A file Uri gives its path. A content Uri gives the media store's file path when it has one;
     * otherwise (documents, other apps' providers) its content is copied into the app's cache and
     * the copy's path is returned.
     *
     * @throws TException when the Uri is null, cannot be read, or names no existing file
     */
    public static String getFilePathWithUri(Uri uri, Context context) throws TException {
        if (uri == null) {
            throw new TException(TExceptionType.TYPE_URI_NULL);
        }
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            path = queryDataColumn(uri, context);
            if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
                path = copyToCache(uri, context);
            }
        }
        if (TextUtils.isEmpty(path)) {
            throw new TException(TExceptionType.TYPE_URI_PARSE_FAIL);
        }
        if (!new File(path).exists()) {
            throw new TException(TExceptionType.TYPE_NO_FIND);
        }
        return path;
    }

    private static String queryDataColumn(Uri uri, Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Providers without a _data column refuse the query; the content is copied instead.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Uri uri, Context context) throws TException {
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new TException(TExceptionType.TYPE_URI_PARSE_FAIL);
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            throw new TException(TExceptionType.TYPE_URI_PARSE_FAIL);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
