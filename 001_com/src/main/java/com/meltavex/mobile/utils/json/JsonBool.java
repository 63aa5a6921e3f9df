package com.meltavex.mobile.utils.json;

public class JsonBool extends JsonValue {

    private final boolean value;

    public JsonBool(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public String toJsonString() {
        return value ? "true" : "false";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonBool && ((JsonBool) o).value == value;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }
}
