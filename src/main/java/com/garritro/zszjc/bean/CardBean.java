package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * A campus card bound to the account (oneCard/cardList). userCardState "0" marks the card in use;
 * pCode is the card number and pName the holder's name.
 */
public class CardBean implements Serializable {
    private String cardId;
    private String pCode;
    private String pName;
    private String schoolId;
    private String schoolName;
    private String userCardState;

    public String getCardId() {
        return cardId;
    }

    public String getPCode() {
        return pCode;
    }

    public String getPName() {
        return pName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getUserCardState() {
        return userCardState;
    }
}
