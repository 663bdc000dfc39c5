// Stand-in for XUtil's JsonUtil (XUtil is not served): JSON with Gson.
package com.xuexiang.xutil.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /** The object read from the JSON text; null for null text or text that is not such JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** The object as JSON text. */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
