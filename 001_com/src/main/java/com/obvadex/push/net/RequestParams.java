/*
 * Mutable holder for one request: URL, a method flag (GET unless setGet(false)) and a param map.
 * getParams returns the live map, so SigUtils and HttpUtils read exactly what was added.
 */
package com.obvadex.push.net;

import java.util.HashMap;

public class RequestParams {

    private boolean isGet = true;
    private String url;
    private HashMap<String, Object> params = new HashMap<>();

    public void addParams(String key, Object value){
        // A repeated key overwrites its earlier value.
        params.put(key, value);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
