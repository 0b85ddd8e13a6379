/*
 * Stand-in for code19's GsonUtil: JSON to and from objects with Gson.
 */
package com.code19.library;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T jsonToBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }
}
