/*
 * Holder for one card's details, all kept as strings: code, cancellation flag, main or secondary
 * type, several balances and a validity range. BaseApplication keeps the current instance in a
 * static field through setCardDetailBean and getCardDetailBean.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;

public class CardDetailBean implements Serializable {
    private String card_code; //一卡通编码
    private String card_stats; //卡注销标识
    private String card_type; //主卡或者副卡
    /**
     * Balances stay strings as received, so callers must parse them before doing arithmetic, and
     * null or non-numeric values reach callers unchanged.
     */
    private String card_money; //卡余额
    private String subsidy_money;//补助余额
    private String cash_money;//现金余额
    private String water_money; //流量监管余额
    /**
     * The start and end dates are plain strings, and no format or ordering between them is checked
     * here.
     */
    private String start_date; //有效时间开始
    private String end_date; //有效时间结束
    private String yjbye;//隐藏余额，空字符串则不显示

    public String getCard_code() {
        return card_code;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public String getCard_stats() {
        return card_stats;
    }

    public void setCard_stats(String card_stats) {
        this.card_stats = card_stats;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }


    public String getCard_money() {
        return card_money;
    }

    public void setCard_money(String card_money) {
        this.card_money = card_money;
    }

    public String getSubsidy_money() {
        return subsidy_money;
    }

    public void setSubsidy_money(String subsidy_money) {
        this.subsidy_money = subsidy_money;
    }

    public String getCash_money() {
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public String getWater_money() {
        return water_money;
    }

    public void setWater_money(String water_money) {
        this.water_money = water_money;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getYjbye() {
        return yjbye;
    }

    public void setYjbye(String yjbye) {
        this.yjbye = yjbye;
    }
}
