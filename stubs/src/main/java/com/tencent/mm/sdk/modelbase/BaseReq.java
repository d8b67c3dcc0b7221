// Stand-in for WeChat's old SDK: only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/**
 * A request to WeChat; getType() tells which kind (2 share, 5 pay).
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
