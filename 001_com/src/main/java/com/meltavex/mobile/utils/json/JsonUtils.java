package com.meltavex.mobile.utils.json;

/**
 * JsonObject 的辅助方法。
 */
public class JsonUtils {

    /**
     * Puts a plain Java value under key as the matching JSON value: whole numbers as integers,
     * other numbers as decimals, booleans, strings, byte arrays and JsonValues as they are; any
     * other object as its toString(). A null value removes the key.
     */
    public static void put(JsonObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        if (value == null) {
            json.remove(key);
        } else if (value instanceof JsonValue) {
            json.put(key, (JsonValue) value);
        } else if (value instanceof String) {
            json.put(key, (String) value);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte) {
            json.put(key, ((Number) value).longValue());
        } else if (value instanceof Number) {
            json.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            json.put(key, ((Boolean) value).booleanValue());
        } else if (value instanceof byte[]) {
            json.put(key, (byte[]) value);
        } else {
            json.put(key, value.toString());
        }
    }
}
