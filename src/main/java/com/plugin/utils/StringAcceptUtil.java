package com.plugin.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * Turns JSON values that are JSON text stored as strings back into objects and arrays, at any depth.
 */
public class StringAcceptUtil {

    public static String replaceAll(String json) {
        return String.valueOf(plain(json));
    }

    private static Object plain(Object value) {
        try {
            if (value instanceof String) {
                String text = ((String) value).trim();
                return text.startsWith("{") || text.startsWith("[") ? plain(new JSONTokener(text).nextValue()) : value;
            } else if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    object.put(key, plain(object.get(key)));
                }
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    array.put(i, plain(array.get(i)));
                }
            }
        } catch (JSONException e) {
            // not JSON text: kept as it is
        }
        return value;
    }
}
