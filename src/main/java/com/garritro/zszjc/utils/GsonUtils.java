/*
 * Converts between JSON text and objects through one shared Gson instance. convertObject returns
 * null and convertList returns an empty list for empty or unparsable text, so callers null-check
 * only single objects. createJsonString serializes any object.
 */
package com.garritro.zszjc.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与对象互转
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 空文本或无法解析时返回 null
     */
    public static <T> T convertObject(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 空文本或无法解析时返回空列表
     */
    public static <T> List<T> convertList(String json, Class<T> cls) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // TypeToken builds the List-of-cls type at run time, because a generic element
                // type cannot be written as a class literal.
                list = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
            } catch (JsonParseException e) {
                list = null;
            }
        }
        // Gson yields null for the JSON literal null, and that case also becomes an empty list
        // here.
        return list != null ? list : new ArrayList<T>();
    }

    public static String createJsonString(Object object) {
        return GSON.toJson(object);
    }
}
