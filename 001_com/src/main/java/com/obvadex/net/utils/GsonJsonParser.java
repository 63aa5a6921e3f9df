package com.obvadex.net.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 网络库的 JSON 工具：请求参数转 JSON、应答 JSON 转 bean，交给 Gson。
 */
public class GsonJsonParser implements IJsonParser {

    private final Gson gson = new Gson();

    @Override
    public <T> T parseJson(String json, Type typeOfT) {
        if (json == null || typeOfT == null) {
            return null;
        }
        return gson.fromJson(json, typeOfT);
    }

    @Override
    public String toJson(Object src) {
        return src == null ? null : gson.toJson(src);
    }
}
