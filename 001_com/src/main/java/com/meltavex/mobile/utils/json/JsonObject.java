package com.meltavex.mobile.utils.json;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * JSON 对象：键按插入顺序保存。
 */
public class JsonObject extends JsonValue {

    private final LinkedHashMap<String, JsonValue> map = new LinkedHashMap<String, JsonValue>();

    public JsonObject() {
    }

    /**
     * Parses text as an object; anything else (an array, a scalar, malformed text) gives null.
     */
    public static JsonObject parseObject(String text) {
        JsonValue v = JsonParser.parse(text);
        return v instanceof JsonObject ? (JsonObject) v : null;
    }

    public static JsonObject parse(String text) {
        return parseObject(text);
    }

    // ---- put ----

    /**
     * A null value removes the key.
     */
    public synchronized void put(String key, JsonValue value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public void put(String key, String value) {
        put(key, value == null ? null : (JsonValue) new JsonString(value));
    }

    public void put(String key, long value) {
        put(key, (JsonValue) new JsonNum(value));
    }

    public void put(String key, double value) {
        put(key, (JsonValue) new JsonNum(value));
    }

    public void put(String key, boolean value) {
        put(key, (JsonValue) new JsonBool(value));
    }

    public void put(String key, byte[] value) {
        put(key, value == null ? null : (JsonValue) new JsonBytes(value));
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, (long) value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putBytes(String key, byte[] value) {
        put(key, value);
    }

    public void putNum(String key, long value) {
        put(key, value);
    }

    public void putNumber(String key, long value) {
        put(key, value);
    }

    // ---- get ----

    public synchronized JsonValue getJsonValue(String key) {
        return key == null ? null : map.get(key);
    }

    public boolean containsKey(String key) {
        return getJsonValue(key) != null;
    }

    /**
     * The text of a string value, or the JSON text of any other value; null when absent.
     */
    public String getString(String key) {
        JsonValue v = getJsonValue(key);
        if (v == null) {
            return null;
        }
        return v instanceof JsonObject || v instanceof JsonArray ? v.toJsonString() : v.toString();
    }

    public String getString(String key, String defaultValue) {
        String s = getString(key);
        return s == null ? defaultValue : s;
    }

    /**
     * A number, a numeric string, or a boolean (1/0) as long; 0 when absent or not numeric.
     */
    public long getNum(String key) {
        return getNum(key, 0L);
    }

    public long getNum(String key, long defaultValue) {
        JsonValue v = getJsonValue(key);
        if (v instanceof JsonNum) {
            return ((JsonNum) v).longValue();
        }
        if (v instanceof JsonBool) {
            return ((JsonBool) v).getValue() ? 1 : 0;
        }
        if (v instanceof JsonString) {
            String s = ((JsonString) v).getValue().trim();
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(s);
                } catch (NumberFormatException e2) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    public double getNumDouble(String key) {
        JsonValue v = getJsonValue(key);
        if (v instanceof JsonNum) {
            return ((JsonNum) v).doubleValue();
        }
        if (v instanceof JsonString) {
            try {
                return Double.parseDouble(((JsonString) v).getValue().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return getNum(key);
    }

    /**
     * true for a true value, a non-zero number or the text "true"/non-zero.
     */
    public boolean getBool(String key) {
        JsonValue v = getJsonValue(key);
        if (v instanceof JsonBool) {
            return ((JsonBool) v).getValue();
        }
        if (v instanceof JsonNum) {
            return ((JsonNum) v).doubleValue() != 0;
        }
        if (v instanceof JsonString) {
            String s = ((JsonString) v).getValue().trim();
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            return getNum(key) != 0;
        }
        return false;
    }

    public JsonObject getJsonObject(String key) {
        JsonValue v = getJsonValue(key);
        return v instanceof JsonObject ? (JsonObject) v : null;
    }

    public JsonArray getJsonArray(String key) {
        JsonValue v = getJsonValue(key);
        return v instanceof JsonArray ? (JsonArray) v : null;
    }

    public byte[] getBytes(String key) {
        JsonValue v = getJsonValue(key);
        if (v instanceof JsonBytes) {
            return ((JsonBytes) v).getValue();
        }
        return null;
    }

    public synchronized String[] getKeys() {
        return map.keySet().toArray(new String[map.size()]);
    }

    /**
     * A copy of the keys in insertion order.
     */
    public synchronized Set<String> keys() {
        return new LinkedHashSet<String>(map.keySet());
    }

    public synchronized JsonValue remove(String key) {
        return map.remove(key);
    }

    public synchronized int size() {
        return map.size();
    }

    public synchronized void clear() {
        map.clear();
    }

    // ---- other names the callers use for the members above ----

    public void putArray(String key, JsonArray value) {
        put(key, value);
    }

    public int getInt(String key) {
        return (int) getNum(key);
    }

    public long getLong(String key) {
        return getNum(key);
    }

    public long getNumber(String key) {
        return getNum(key);
    }

    public long optNum(String key, long defaultValue) {
        return getNum(key, defaultValue);
    }

    public long getNumOrDefault(String key, long defaultValue) {
        return getNum(key, defaultValue);
    }

    public double getDouble(String key) {
        return getNumDouble(key);
    }

    public boolean has(String key) {
        return containsKey(key);
    }

    public JsonValue get(String key) {
        return getJsonValue(key);
    }

    /**
     * The value as a plain Java object: Integer (Long when it does not fit, Double for a
     * fraction), String, Boolean, byte[], or the JsonObject/JsonArray itself; null when absent.
     */
    public Object getValue(String key) {
        JsonValue v = getJsonValue(key);
        if (v instanceof JsonNum) {
            String text = ((JsonNum) v).getValue();
            if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
                return ((JsonNum) v).doubleValue();
            }
            long l = ((JsonNum) v).longValue();
            if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                return (int) l;
            }
            return l;
        }
        if (v instanceof JsonString) {
            return ((JsonString) v).getValue();
        }
        if (v instanceof JsonBool) {
            return ((JsonBool) v).getValue();
        }
        if (v instanceof JsonBytes) {
            return ((JsonBytes) v).getValue();
        }
        return v;
    }

    public JsonArray getArray(String key) {
        return getJsonArray(key);
    }

    public String toJson() {
        return toJsonString();
    }

    @Override
    public synchronized String toJsonString() {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        Iterator<Map.Entry<String, JsonValue>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, JsonValue> e = it.next();
            quote(sb, e.getKey());
            sb.append(':').append(e.getValue().toJsonString());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
