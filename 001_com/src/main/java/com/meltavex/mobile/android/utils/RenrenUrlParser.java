package com.meltavex.mobile.android.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class RenrenUrlParser {
    private String scheme;
    private String path;
    private HashMap<String, String> params;
    private String url;

    /**
     * The url must not be null, since it is trimmed at once.
     */
    public RenrenUrlParser(String url) {
        this.url = url.trim();
        parseScheme();
    }

    private void parseParams(String[] array) {

        if (array == null || array.length <= 0) {
            return;
        }

        if (params == null) {
            params = new HashMap<String, String>();
        }
        for (String string : array) {
            int index = string.indexOf('=');
            // Pairs need '=' neither first nor last, so "flag", "=b" and "a=" are dropped;
            // splitting at the first '=' keeps "a=b=c" as a -> "b=c", and a repeated key keeps its
            // last value.
            if (index > 0 && index < string.length() - 1) {
                params.put(string.substring(0, index),
                        string.substring(index + 1));
            }

        }

    }

    private void parseScheme() {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Without "://" the whole URL becomes the scheme.
        String[] array = url.split("://");
        if (array.length > 0) {
            scheme = array[0];
        }
    }

    public String getPath() {
        return path;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getScheme() {
        return scheme;
    }

    public String getUrl() {
        return url;
    }

    /** the action of the url: the path after "scheme://", parsed on first use */
    public String getBaseScheme() {
        if (path == null) {
            parse();
        }
        return path;
    }

    /** same as getBaseScheme: the path after "scheme://", e.g. "download" */
    public String getAction() {
        return getBaseScheme();
    }

    /** the query parameters, parsed on first use; null when the url has none */
    public HashMap<String, String> getUrlParameters() {
        if (path == null) {
            parse();
        }
        return params;
    }

    public void parse() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int start;
        if ((start = this.url.indexOf("://")) > 0) {
            this.scheme = url.subSequence(0, start).toString();
            String subString = url.substring(start + 3);
            if (!TextUtils.isEmpty(subString)) {
                int paramIndex = subString.indexOf("?");
                if (paramIndex >= 0) {
                    path = subString.substring(0, paramIndex);
                    parseParams(subString.substring(paramIndex + 1).split("&"));
                } else {
                    path = subString;
                }
            }
        }
    }
}
