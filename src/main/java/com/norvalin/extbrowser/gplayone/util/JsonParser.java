/*
 * Wraps one shared Gson instance behind a lazily created singleton, so every conversion between
 * JSON and objects in the app goes through the same settings.
 */
package com.norvalin.extbrowser.gplayone.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One Gson for the app; field names are the JSON names.
 */
public class JsonParser {
    private static JsonParser instance;

    private final Gson gson = new Gson();

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance.
     */
    public static synchronized JsonParser getInstance() {
        if (instance == null) {
            instance = new JsonParser();
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
