package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * One card record (oneCard/XFDetailCi). date_time is "yyyyMMddHHmmss", amount a decimal string in
 * yuan, type "1" top-up, "2" purchase, "3" refund.
 */
public class ConsumeInfo implements Serializable {
    private String date_time;
    private String amount;
    private String type;

    public String getDate_time() {
        return date_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
