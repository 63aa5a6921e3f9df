/*
 * Splits an auth URL at the first '?' into scheme plus host before it and the query string after
 * it. It then reads key=value pairs from that query string. isInvalid() is true unless the URL,
 * both parts and the uid and uniqname keys are all present. parse() must run first, because before
 * it the fields are null and the URL counts as invalid.
 */
package com.meltavex.mobile.android.live.livecall;

import android.text.TextUtils;

import java.util.HashMap;

public class LiveCallAuthUrlParser {

    private static final String TAG = "LiveCallAuthUrlParser";

    public static final String UID_PARAM = "uid";
    public static final String UNIQNAME_PARAM = "uniqname";


    private String authUrl;
    private String authUri;
    private String authStr;
    /**
     * When a key appears twice, the later pair overwrites the earlier one.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    public LiveCallAuthUrlParser(String authUrl) {
        this.authUrl = authUrl;
    }

    /**
     * A pair whose '=' is first or last, or which has no '=', is skipped: "uid=" and "=7" are
     * dropped, so an empty uid makes the URL invalid. "a=b=c" gives key "a" and value "b=c".
     */
    private void parseParams(String[] valuePairs) {
        if (valuePairs != null && valuePairs.length > 0) {
            for (String pair : valuePairs) {
                int index = pair.indexOf('=');
                if (index > 0 && index < pair.length() - 1) {
                    this.params.put(pair.substring(0,index),pair.substring(index + 1));
                }
            }
        }
    }

    public String getAuthStr() {
        return authStr;
    }

    public String getAuthUri() {
        return authUri;
    }

    public String getUid() {
        return params.get(UID_PARAM);
    }

    public String getUniqname() {
        return params.get(UNIQNAME_PARAM);
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(authUrl)
                || TextUtils.isEmpty(authUri)
                || TextUtils.isEmpty(authStr)
                || !params.containsKey(UID_PARAM)
                || !params.containsKey(UNIQNAME_PARAM);
    }

    public void parse() {
        if (TextUtils.isEmpty(authUrl)) {
            return;
        }
        int index = authUrl.indexOf("?");
        // With no '?', or with '?' as the first character, every field stays null and isInvalid()
        // is true.
        if (index <= 0) {
            return;
        }
        CharSequence uri = authUrl.subSequence(0,index);
        String uriStr = uri.toString();
        int schemeIndex = uriStr.indexOf("://");
        if (schemeIndex> 0) {
            String scheme = uriStr.substring(0,schemeIndex);
            String[] subStr = uriStr.substring(schemeIndex + 3).split("/");
            if (subStr != null && subStr.length > 0) {
                authUri = scheme + "://" + subStr[0];
            }
        }

        // Everything after the first '?' is taken, including any later '?' characters, which then
        // become part of the pair values.
        authStr = authUrl.substring(index + 1);
        if (TextUtils.isEmpty(authStr)) {
            return;
        }
        String[] params = authStr.split("&");
        parseParams(params);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (isInvalid()) {
            sb.append("AuthUrl is invalid");
        } else {
            sb.append("mAuthUri = ").append(authUri).append("\n");
            sb.append("mAuthStr = ").append(authStr).append("\n");
            sb.append("UID = ").append(getUid()).append("\n");
            sb.append("Uniqname = ").append(getUniqname());
        }
        return sb.toString();
    }
}
