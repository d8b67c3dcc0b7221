/*
 * Loads the JNIEncrypt native library when the class first initializes and exposes its native
 * encode, decode and signature-check functions.
 */
package com.garritro.zszjc.encrypt;

import com.example.exploitlibrary.kit.LogUtils;
import com.garritro.zszjc.base.BaseApplication;

public class AESEncrypt {

    static {
        // Runs during class initialization and reads BaseApplication.context at that moment.
        if (LogUtils.isApkDebugable(BaseApplication.context)) {
            System.loadLibrary("JNIEncrypt");
        } else {
            System.loadLibrary("JNIEncrypt");
        }
    }

    public native String HelloLoad();

    //加密方法
    public static native String encode(Object object, String per_str);

    //解密
    public static native String decode(Object object, String per_str);

    //验证签名
    public static native int checkSignature(Object object);
}
