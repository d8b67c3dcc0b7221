/*
 * Checked exception whose message and getDetailMessage value both come from the given
 * TExceptionType's string value.
 */
package com.garritro.zszjc.utils.photo;

public class TException extends java.lang.Exception{
    String detailMessage;
    public TException(TExceptionType type){
        super(type.getStringValue());
        detailMessage = type.getStringValue();
    }
    public String getDetailMessage(){
        return detailMessage;
    }
}
