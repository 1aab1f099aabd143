/*
 * Stand-in for sunnysuperman commons' JSONUtil (not served): JSON text to and from maps, on Gson.
 * Written from this project's callers.
 */
package com.github.sunnysuperman.commons.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JSONUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJSONString(Object value) {
        return GSON.toJson(value);
    }

    /** The object's fields (numbers as Double), or null when the text is not a JSON object. */
    public static Map<String, Object> parseJSONObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            if (!element.isJsonObject()) {
                return null;
            }
            return GSON.fromJson(element, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
