package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * The user's credit details, kept in the preferences. Nothing reads its fields yet.
 */
public class UserCreditInfo implements Serializable {
}
