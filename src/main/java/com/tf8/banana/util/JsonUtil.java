/*
 * Wraps one shared Gson to turn objects into JSON text and back. Any conversion exception is
 * logged through LogUtil and becomes an empty string or null.
 */
package com.tf8.banana.util;

import com.google.gson.Gson;

/**
 * 转换成json工具
 */

public class JsonUtil {
    private static Gson gson = new Gson();

    public static String json2String(Object object){
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            LogUtil.error(e,e.getMessage());
            return "";
        }
    }

    public static <T> T json2Object(String jsonString,Class<T> clazz){
        try {
            return gson.fromJson(jsonString,clazz);
        } catch (Exception e) {
            LogUtil.error(e,e.getMessage());
            return null;
        }
    }
}
