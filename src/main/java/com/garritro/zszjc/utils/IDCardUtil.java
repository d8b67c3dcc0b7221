package com.garritro.zszjc.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验(18位及15位)
 */
public class IDCardUtil {
    /** Weights of the first 17 digits of an 18-digit number. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each remainder of the weighted sum modulo 11. */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for a valid 18-digit number (region digits, a real birth date not in the future and the
     * right check character, 'X' in either case) or a valid 15-digit number (all digits, a real
     * birth date in the 1900s).
     */
    public static boolean isIDCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        if (idCard.length() == 18) {
            if (!idCard.substring(0, 17).matches("\\d{17}")) {
                return false;
            }
            if (!isBirthday(idCard.substring(6, 14)) || idCard.charAt(0) == '0') {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
        } else if (idCard.length() == 15) {
            return idCard.matches("\\d{15}") && idCard.charAt(0) != '0'
                    && isBirthday("19" + idCard.substring(6, 12));
        }
        return false;
    }

    /**
     * yyyyMMdd that names a real day from 1900 on and not after today.
     */
    private static boolean isBirthday(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birthday = format.parse(date);
            return Integer.parseInt(date.substring(0, 4)) >= 1900 && !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
