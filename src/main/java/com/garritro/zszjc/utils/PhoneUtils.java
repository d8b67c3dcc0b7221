package com.garritro.zszjc.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号码校验
 */
public class PhoneUtils {
    /**
     * Mainland mobile numbers: 11 digits, a leading 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for a mainland mobile number such as "13800000001"; null, blanks and any other text are
     * refused.
     */
    public static boolean checkPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return MOBILE.matcher(phone).matches();
    }
}
