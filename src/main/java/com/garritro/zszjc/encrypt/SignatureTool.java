/*
 * Reports the hashCode of the first signing certificate of one fixed installed package, or -1 when
 * the lookup fails.
 */
package com.garritro.zszjc.encrypt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureTool {
    private static final String PKGNAME = "cn.ejauto.finance";

    public static int getSignature(Context context) {
        int str = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(PKGNAME, PackageManager.GET_SIGNATURES);
            // Only the first signature is read; any exception, such as NameNotFoundException for a
            // package that is not installed, leaves the result at -1.
            Signature signature = packageInfo.signatures[0];
            str = signature.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }
}
