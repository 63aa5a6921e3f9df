package com.meltavex.mobile.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * 把 JSON 文本解析成 JsonValue 树（词法部分交给 org.json 的 JSONTokener）。
 */
public class JsonParser {

    /**
     * Parses text into a JsonObject, JsonArray, JsonString, JsonNum or JsonBool. Blank or
     * malformed text (an unquoted word, or more after the value), and a bare null, give null.
     */
    public static JsonValue parse(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        if (text.length() == 0) {
            return null;
        }
        char first = text.charAt(0);
        if (first != '{' && first != '[' && first != '"' && first != '-' && !(first >= '0' && first <= '9')
                && !text.equals("true") && !text.equals("false")) {
            return null;
        }
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object value = tokener.nextValue();
            // Anything after the value (but blanks) makes the text malformed.
            if (tokener.nextClean() != 0) {
                return null;
            }
            return convert(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JsonValue parse(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return parse(new String(data, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return parse(new String(data));
        }
    }

    /**
     * The objects of the array under key, in order; items that are no object are left out. A
     * missing key gives an empty array.
     */
    public static JsonObject[] getJsonObjects(JsonObject parent, String key) {
        JsonArray array = parent == null ? null : parent.getJsonArray(key);
        if (array == null) {
            return new JsonObject[0];
        }
        java.util.ArrayList<JsonObject> items = new java.util.ArrayList<JsonObject>();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) instanceof JsonObject) {
                items.add((JsonObject) array.get(i));
            }
        }
        return items.toArray(new JsonObject[items.size()]);
    }

    public static JsonObject[] getJsonObjectArray(JsonObject parent, String key) {
        return getJsonObjects(parent, key);
    }

    public static JsonObject[] getObjectArray(JsonObject parent, String key) {
        return getJsonObjects(parent, key);
    }

    static JsonValue convert(Object o) throws JSONException {
        if (o == null || o == JSONObject.NULL) {
            return null;
        }
        if (o instanceof JSONObject) {
            JSONObject src = (JSONObject) o;
            JsonObject obj = new JsonObject();
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JsonValue v = convert(src.get(key));
                if (v != null) {
                    obj.put(key, v);
                }
            }
            return obj;
        }
        if (o instanceof JSONArray) {
            JSONArray src = (JSONArray) o;
            JsonArray arr = new JsonArray();
            for (int i = 0; i < src.length(); i++) {
                arr.add(convert(src.get(i)));
            }
            return arr;
        }
        if (o instanceof Boolean) {
            return new JsonBool((Boolean) o);
        }
        if (o instanceof Number) {
            Number n = (Number) o;
            if (o instanceof Integer || o instanceof Long) {
                return new JsonNum(n.longValue());
            }
            return new JsonNum(n.toString());
        }
        return new JsonString(o.toString());
    }
}
