package com.meltavex.mobile.utils.json;

import android.util.Base64;

/**
 * Raw bytes held in a JsonObject (an image, a voice clip or an upload body); written out as a
 * Base64 string.
 */
public class JsonBytes extends JsonValue {

    private final byte[] value;

    public JsonBytes(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    @Override
    public String toJsonString() {
        StringBuilder sb = new StringBuilder();
        quote(sb, value == null ? "" : Base64.encodeToString(value, Base64.NO_WRAP));
        return sb.toString();
    }
}
