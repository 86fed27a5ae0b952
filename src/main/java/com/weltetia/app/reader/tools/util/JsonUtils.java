package com.weltetia.app.reader.tools.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to and from the app's entities. The server's keys are snake_case ("ebook_id") and the
 * entity fields camelCase ("ebookId"), so one Gson with LOWER_CASE_WITH_UNDERSCORES does both ways.
 * Bad or empty input gives null instead of an exception.
 */
public class JsonUtils {
    private static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.error("JsonUtils", "fromJson " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.error("JsonUtils", "fromJson " + type + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static Object fromJsonArray(String json, TypeToken<?> typeToken) {
        return fromJson(json, typeToken.getType());
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        return gson.toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
