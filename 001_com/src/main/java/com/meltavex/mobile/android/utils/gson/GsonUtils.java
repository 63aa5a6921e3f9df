/*
 * Keeps one shared Gson instance, built once with null serialization enabled, and parses JSON text
 * into an object of the given class.
 */
package com.meltavex.mobile.android.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
	private static Gson gson;
	
	static{
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.serializeNulls();
		gson = gsonBuilder.create();
	}

	public static <T> T parseJson(String result, Class<T> t) {
		return gson.fromJson(result, t);
	}
	
}
