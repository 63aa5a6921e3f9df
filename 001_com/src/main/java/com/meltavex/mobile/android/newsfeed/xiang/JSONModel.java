/*
 * Reflection-based JSON writer for model classes. toJsonObject walks the public fields, including
 * inherited ones, and writes each field annotated with JsonKey under that key. int and long fields
 * are skipped when they equal their JsonDefaultValue, and Strings and objects when null. Nested
 * JSONModel fields recurse, and long, int or String arrays become JSON arrays.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JSONModel {
	public JSONModel() {
		
	}
	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			Field[] fields = this.getClass().getFields();
			for (Field field : fields) {
				JsonKey jsonKey = field.getAnnotation(JsonKey.class);
				if (jsonKey != null) {
					String key = jsonKey.value();
					Class<?> typeClass = field.getType();
					// Primitives other than int and long, such as boolean or double, are never
					// written.
					if (typeClass.isPrimitive()) {
						JsonDefaultValue jsonDefaultValue = field
								.getAnnotation(JsonDefaultValue.class);
						if (typeClass.equals(int.class)) {
							int value = field.getInt(this);
							if (jsonDefaultValue == null
									|| jsonDefaultValue.value() != value) {
								jsonObject.put(key, value);
							}
						} else if (typeClass.equals(long.class)) {
							long value = field.getLong(this);
							if (jsonDefaultValue == null
									|| jsonDefaultValue.value() != value) {
								jsonObject.put(key, value);
							}
						}
					} else if (typeClass.equals(String.class)) {
						String value = (String) field.get(this);
						if (value != null) {
							jsonObject.put(key, value);
						}
					} else {
						Object value = field.get(this);
						if (value != null) {
							if (value instanceof JSONModel) {
								jsonObject.put(key,
										((JSONModel)value).toJsonObject());
							} else {
								// Any other non-null type still gets its key, holding an empty
								// array.
								JSONArray jsonArray = new JSONArray();
								if (typeClass.equals(long[].class)) {
									long[] values = (long[])value;
									for (long tmp : values) {
										jsonArray.put(tmp);
									}
								} else if (typeClass.equals(int[].class)) {
									int[] values = (int[])value;
									for (int tmp : values) {
										jsonArray.put(tmp);
									}
								} else if (typeClass.equals(String[].class)) {
									String[] values = (String[])value;
									for (String tmp : values) {
										jsonArray.put(tmp);
									}
								}
								jsonObject.put(key, jsonArray);
							}
						}
					}
				}			
			}
		} catch (Exception e) {
			// A reflection or JSON failure stops the walk; the fields written so far are still
			// returned.
			e.printStackTrace();
		} 
		return jsonObject;
	}
}
