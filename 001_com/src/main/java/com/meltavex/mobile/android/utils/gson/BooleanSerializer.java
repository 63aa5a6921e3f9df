/*
 * Converts booleans to and from JSON integers for Gson, writing true as 1 and false as 0 and
 * reading only the integer 1 back as true.
 */
package com.meltavex.mobile.android.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanSerializer implements JsonDeserializer, JsonSerializer {
    public Object deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        // Any other number, for example 0 or 2, deserializes to false.
        return json.getAsInt() == 1 ? true : false;
    }

    public JsonElement serialize(Object src, Type typeOfSrc,
            JsonSerializationContext context) {
        // The cast and unboxing require src to be a non-null Boolean.
        return new JsonPrimitive((Boolean)src ? 1: 0);
    }
    
    private static JsonElement toJsonElement(Boolean obj) {
        return new JsonPrimitive(obj ? 1: 0);
    }
    
    private static Boolean parseBoolean(JsonElement json) {
        return json.getAsInt() == 1 ? true : false;
    }
    
}
