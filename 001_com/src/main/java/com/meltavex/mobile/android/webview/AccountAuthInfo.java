/*
 * Holds one user's id, account name and cookie string, and keeps them in private SharedPreferences
 * named account_auth_info. setCookieStore turns an Apache CookieStore into a JSON array with one
 * object per cookie, holding only the fields that are present, and stores it through
 * Methods.encode. save writes the id, account and encoded cookies as one JSON record under a key
 * made from the user id. readCookieStore looks that key up, URL-decodes the cookie string and
 * rebuilds a BasicCookieStore. The id must be set before save, since it picks the key the cookies
 * are later read from.
 */
package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 描述用户账号凭证, 包括用户id和cookie。
 */
public class AccountAuthInfo {
    /**
     * Names of the JSON fields in each cookie object and in the saved record. The reading code
     * looks up the same constants, so records saved before a rename no longer match.
     */
    private static final String ACCOUNT_KEY="account";
    private static final String COMMENT_KEY="comment";
    private static final String COMMENT_URL_KEY="comment_url";
    private static final String COOKIE_STRING_KEY="cookieString";
    private static final String DOMAIN_KEY="domain";
    private static final String EXPIRY_DATE_KEY="expiry_date";
    private static final String NAME_KEY="name";
    private static final String PATH_KEY="path";
    private static final String PERSISTENT_KEY="persistent";
    private static final String PORTS_KEY="ports";
    private static final String SECURE_KEY="secure";
    private static String TAG="AccountAuthInfo";
    private static final String USER_ID_KEY="userId";
    private static final String VALUE_KEY="value";
    private static final String VERSION_KEY="version";
    /**
     * Prefix of the preferences key. save and readCookieStore append an underscore and the user
     * id, so user 42 is kept under authCookie_42 and each user has a separate entry.
     */
    private static final String AUTH_COOKIE_KEY="authCookie";

    /**
     * Always set through Methods.encode, so it holds the encoded form of the cookie JSON, not the
     * JSON itself.
     */
    private String cookieString;
    private long userId;
    private String account;


    /**
     * Replaces any earlier cookies. An empty store still gives the encoding of the text [] rather
     * than null.
     */
    private void storeCookies(CookieStore mCookies) {
        String mCookieString = serializeCookies(mCookies);
        cookieString = Methods.encode(mCookieString);
    }

    /**
     * Walks the store in order and builds one object per cookie. org.json's put declares
     * JSONException, so each put has its own catch, and a failed put drops only that one field.
     */
    private static String serializeCookies(CookieStore cookies) {
        List<JSONObject> list = new ArrayList<>();

        for (Cookie cookie : cookies.getCookies()) {
            JSONObject serializedCookie = new JSONObject();

            String mComment = cookie.getComment();
            if (mComment != null) {
                try {
                    serializedCookie.put(COMMENT_KEY, mComment);
                } catch (JSONException e) {
                }
            }

            String commentURL = cookie.getCommentURL();
            if (commentURL != null) {
                try {
                    serializedCookie.put(COMMENT_URL_KEY, commentURL);
                } catch (JSONException e) {
                }
            }

            String mDomain = cookie.getDomain();
            if (mDomain != null) {
                try {
                    serializedCookie.put(DOMAIN_KEY, mDomain);
                } catch (JSONException e) {
                }
            }

            // A missing expiry becomes -1 and is then skipped, so a cookie without an expiry gets
            // no expiry_date key and is read back with none set.
            long mExpiryDate = cookie.getExpiryDate() == null ? -1L
                    : cookie.getExpiryDate().getTime();
            if (mExpiryDate >= 0L) {
                try {
                    serializedCookie.put(EXPIRY_DATE_KEY, mExpiryDate);
                } catch (JSONException e) {
                }
            }

            String mName = cookie.getName();
            if (mName != null) {
                try {
                    serializedCookie.put(NAME_KEY, mName);
                } catch (JSONException e) {
                }
            }

            String mPath = cookie.getPath();
            if (mPath != null) {
                try {
                    serializedCookie.put(PATH_KEY, mPath);
                } catch (JSONException e) {
                }
            }

            String mValue = cookie.getValue();
            if (mValue != null) {
                try {
                    serializedCookie.put(VALUE_KEY, mValue);
                } catch (JSONException e) {
                }
            }

            int mVersion = cookie.getVersion();

            // Negative versions are left out; when the cookies are read back, a missing version
            // becomes 0.
            if (mVersion >= 0) {
                try {
                    serializedCookie.put(VERSION_KEY, mVersion);
                } catch (JSONException e) {
                }
            }

            // Booleans have no null case, so persistent and secure are written for every cookie.
            boolean mPersistent = cookie.isPersistent();

            try {
                serializedCookie.put(PERSISTENT_KEY, mPersistent);
            } catch (JSONException e) {
            }

            boolean mSecure = cookie.isSecure();

            try {
                serializedCookie.put(SECURE_KEY, mSecure);
            } catch (JSONException e) {
            }

            int[] ports = cookie.getPorts();
            // A null port array and an empty one are both left out, so neither produces a ports
            // key.
            if (ports != null && ports.length != 0) {
                List<Integer> portList = new ArrayList<>();
                for (int port : ports)
                    portList.add(Integer.valueOf(port));
                try {
                    serializedCookie.put(PORTS_KEY, new JSONArray(portList));
                } catch (JSONException e) {
                }
            }
            list.add(serializedCookie);
        }

        return new JSONArray(list).toString();
    }

    private static final String PREFS_NAME = "account_auth_info";

    public void setEmail(String email) {
        setAccount(email);
    }

    public void setCookieStore(CookieStore cookieStore) {
        storeCookies(cookieStore);
    }

    /** Keeps the account's cookies, per user id, for readCookieStore. */
    public static void save(AccountAuthInfo info, Context context) {
        // The whole record goes in as one JSON string under a per-user key, replacing any earlier
        // entry for that id, and commit writes it before returning. If setUserId was never called,
        // the id used is 0.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(AUTH_COOKIE_KEY + "_" + info.getUserId(), info.toJsonObject().toJson()).commit();
    }

    /** The cookies saved for this user id, or null when none were saved. */
    public static CookieStore readCookieStore(Context context, long userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A null here means nothing was saved for this id.
        String saved = prefs.getString(AUTH_COOKIE_KEY + "_" + userId, null);
        if (saved == null) {
            return null;
        }
        JsonValue value = JsonParser.parse(saved);
        if (!(value instanceof JsonObject)) {
            return null;
        }
        // Only the cookie string is read back. A missing or empty value also yields null, so an
        // empty store is never returned for it.
        String encoded = ((JsonObject) value).getString(COOKIE_STRING_KEY);
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        try {
            // The stored text is URL-decoded as UTF-8 before parsing. A decoding failure or a JSON
            // failure returns null instead of throwing, so callers only need to test for null.
            return deserializeCookies(URLDecoder.decode(encoded, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Rebuilds each cookie as a BasicClientCookie2 in array order. A field missing from an item
     * leaves its string null, the version 0 and secure false, and leaves expiry and ports unset.
     */
    private static CookieStore deserializeCookies(String text) throws JSONException {
        JSONArray array = new JSONArray(text);
        BasicCookieStore store = new BasicCookieStore();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            BasicClientCookie2 cookie = new BasicClientCookie2(item.optString(NAME_KEY, null),
                    item.optString(VALUE_KEY, null));
            cookie.setComment(item.optString(COMMENT_KEY, null));
            cookie.setCommentURL(item.optString(COMMENT_URL_KEY, null));
            cookie.setDomain(item.optString(DOMAIN_KEY, null));
            if (item.has(EXPIRY_DATE_KEY)) {
                // expiry_date holds epoch milliseconds, as Date.getTime wrote them.
                cookie.setExpiryDate(new Date(item.getLong(EXPIRY_DATE_KEY)));
            }
            cookie.setPath(item.optString(PATH_KEY, null));
            cookie.setVersion(item.optInt(VERSION_KEY, 0));
            cookie.setSecure(item.optBoolean(SECURE_KEY, false));
            JSONArray ports = item.optJSONArray(PORTS_KEY);
            if (ports != null) {
                int[] portValues = new int[ports.length()];
                for (int j = 0; j < ports.length(); j++) {
                    portValues[j] = ports.getInt(j);
                }
                cookie.setPorts(portValues);
            }
            store.addCookie(cookie);
        }
        return store;
    }

    private String getAccount() {
        return account;
    }

    private String getCookieString() {
        return cookieString;
    }

    /**
     * The record written by save. cookieString goes in still encoded, so readCookieStore must
     * decode it after parsing.
     */
    private JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put(USER_ID_KEY, userId);
        jsonObject.put(ACCOUNT_KEY, account);
        jsonObject.put(COOKIE_STRING_KEY, cookieString);
        return jsonObject;
    }

    private long getUserId() {
        return userId;
    }

    public void setUserId(long mUserId) {
        userId = mUserId;
    }

    private void setAccount(String account) {
        this.account = account;
    }

    /**
     * Encodes the same way as storeCookies, so the field always holds the encoded form whichever
     * path set it.
     */
    private void setCookieString(String cookieString) {
        this.cookieString = Methods.encode(cookieString);
    }
}
