package com.garritro.zszjc.utils.photo;

/**
 * The reasons a picked or taken photo cannot be turned into a file path; each carries the
 * message that TException reports.
 */
public enum TExceptionType {
    TYPE_URI_NULL("所选照片的Uri为空"),
    TYPE_URI_PARSE_FAIL("所选照片的Uri解析失败"),
    TYPE_NO_FIND("所选照片不存在");

    private String stringValue;

    TExceptionType(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
