package com.braletec.cubohue.core.json;

import android.util.Log;

import com.google.gson.Gson;

/**
 * JSON helpers on Gson. fromJson throws on malformed JSON: HttpRequests catches that to report the failed call.
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static void recordError(Object entry) {
        Log.e(TAG, toJson(entry));
    }
}
