package com.garritro.zszjc.bean;

/**
 * The answer of an Alipay payment, given as "resultStatus={9000};memo={...};result={...}".
 * resultStatus "9000" is paid, "8000" waiting for confirmation, "6001" cancelled, "6002" a
 * network error. A missing part is empty.
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        int start = 0;
        while (start < rawResult.length()) {
            int open = rawResult.indexOf("={", start);
            if (open < 0) {
                break;
            }
            // A value ends at the "}" that closes it: the one before the next ";" part, or the
            // last one.
            int close = rawResult.indexOf("};", open + 2);
            if (close < 0) {
                close = rawResult.lastIndexOf('}');
            }
            if (close < open + 2) {
                break;
            }
            String key = rawResult.substring(start, open).trim();
            String value = rawResult.substring(open + 2, close);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
            start = close + 2;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
