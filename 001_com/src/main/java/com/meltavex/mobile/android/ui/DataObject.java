package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonString;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One record of a list reply, kept as a JSON object. getList gives an array field with its text
 * entries as StringValue and its numbers as IdValue; build gives the JSON text.
 */
public class DataObject extends JsonObject {

    public DataObject() {
        super();
    }

    /**
     * null when the key is missing or holds no array.
     */
    public ValueList getList(String key) {
        JsonArray array = getJsonArray(key);
        if (array == null) {
            return null;
        }
        ValueList list = new ValueList();
        for (int i = 0; i < array.size(); i++) {
            JsonValue value = array.get(i);
            if (value instanceof JsonString) {
                list.add(new StringValue(((JsonString) value).getValue()));
            } else if (value instanceof JsonNum) {
                list.add(new IdValue(((JsonNum) value).getValue()));
            } else {
                list.add(value);
            }
        }
        return list;
    }

    public String build() {
        return toJsonString();
    }
}
