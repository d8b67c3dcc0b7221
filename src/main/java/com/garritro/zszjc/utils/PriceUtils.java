package com.garritro.zszjc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额格式化
 */
public class PriceUtils {

    /**
     * Yuan with thousands separators and two decimals, rounded half up: 1234.5f gives "1,234.50",
     * 12.5f gives "12.50".
     */
    public static String formatPriceWithFinancialWriting(float yuan) {
        return format("#,##0.00", new BigDecimal(Float.toString(yuan)));
    }

    /**
     * Yuan with exactly two decimals, rounded half up, no separators: 3.5f gives "3.50", -2f gives
     * "-2.00".
     */
    public static String formatPriceTwo(float yuan) {
        return format("0.00", new BigDecimal(Float.toString(yuan)));
    }

    /**
     * A price in yuan shown in ten-thousands (万) with at most two decimals: 129800 gives
     * "12.98万", 100000 gives "10万".
     */
    public static String formatPrice(int yuan) {
        return toWan(new BigDecimal(yuan));
    }

    /**
     * A down payment in yuan, shown as "首付" and the amount in 万: 25000 gives "首付2.5万".
     */
    public static String formatPriceDownPayment(double yuan) {
        return "首付" + toWan(new BigDecimal(Double.toString(yuan)));
    }

    private static String toWan(BigDecimal yuan) {
        return format("0.##", yuan.divide(new BigDecimal(10000))) + "万";
    }

    private static String format(String pattern, BigDecimal value) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.CHINA));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
