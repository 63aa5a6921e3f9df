package com.meltavex.mobile.utils.json;

import java.util.ArrayList;

/**
 * JSON 数组。
 */
public class JsonArray extends JsonValue {

    private final ArrayList<JsonValue> list = new ArrayList<JsonValue>();

    public JsonArray() {
    }

    /**
     * Parses text as an array; anything else gives null.
     */
    public static JsonArray parseArray(String text) {
        JsonValue v = JsonParser.parse(text);
        return v instanceof JsonArray ? (JsonArray) v : null;
    }

    public synchronized void add(JsonValue value) {
        list.add(value);
    }

    /**
     * Inserts value at index (0 puts it first); an index past the end appends.
     */
    public synchronized void add(JsonValue value, int index) {
        list.add(Math.max(0, Math.min(index, list.size())), value);
    }

    public void add(String value) {
        add(value == null ? null : (JsonValue) new JsonString(value));
    }

    public void add(long value) {
        add((JsonValue) new JsonNum(value));
    }

    public void add(boolean value) {
        add((JsonValue) new JsonBool(value));
    }

    public synchronized JsonValue get(int index) {
        return list.get(index);
    }

    public synchronized JsonValue remove(int index) {
        return list.remove(index);
    }

    public synchronized int size() {
        return list.size();
    }

    /**
     * Copies the items into dest from index 0, as Vector.copyInto does; dest must be at least
     * size() long and of a type that fits every item.
     */
    public synchronized void copyInto(Object[] dest) {
        for (int i = 0; i < list.size(); i++) {
            dest[i] = list.get(i);
        }
    }

    public synchronized void clear() {
        list.clear();
    }

    public synchronized JsonValue[] toArray() {
        return list.toArray(new JsonValue[list.size()]);
    }

    // ---- other names the callers use for the members above ----

    public void addObject(JsonObject value) {
        add(value);
    }

    public JsonValue[] getValue() {
        return toArray();
    }

    public void fill(Object[] dest) {
        copyInto(dest);
    }

    public void fillArray(Object[] dest) {
        copyInto(dest);
    }

    @Override
    public synchronized String toJsonString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            JsonValue v = list.get(i);
            sb.append(v == null ? "null" : v.toJsonString());
        }
        sb.append(']');
        return sb.toString();
    }
}
