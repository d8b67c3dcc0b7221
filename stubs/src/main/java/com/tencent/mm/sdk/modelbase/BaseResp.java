// Stand-in for WeChat's old SDK: only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request of the same type; errCode 0 ok, -1 error, -2 cancelled by the user.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
