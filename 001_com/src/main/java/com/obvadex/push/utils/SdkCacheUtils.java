/*
 * Typed get and set helpers share one SharedPreferences.Editor. Every setter commits
 * synchronously, so a value is on disk when the call returns. Only getValue creates the
 * preferences on demand; the other methods expect init or a getValue call to have run first.
 */
package com.obvadex.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvadex.push.config.ObvaDexPush;

/**
 * Singleton over the "obvadex_cache" preferences. ObvaDexPush must hold a context before first use.
 */
public class SdkCacheUtils {
    private static SdkCacheUtils mSdkCacheUtils = null;
    /**
     * Both stay null until init runs. Until then the getters' catch turns the resulting exception
     * into their default, while the setters and remove throw.
     */
    private SharedPreferences sp = null;
    private SharedPreferences.Editor editor = null;

    private SdkCacheUtils() {
    }

    public static SdkCacheUtils getInstance() {
        if (mSdkCacheUtils == null) {
            synchronized (SdkCacheUtils.class) {
                if (mSdkCacheUtils == null)
                    mSdkCacheUtils = new SdkCacheUtils();
            }
        }
        return mSdkCacheUtils;
    }

    /**
     * Replaces both fields on each call; the editor created here is reused by every setter.
     */
    public void init() {
        sp = ObvaDexPush.getInstance().getContext().getSharedPreferences("obvadex_cache", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public String getValue(String key) {
        try {
            if (sp == null) {
                init();
            }
            // A missing key returns "", which callers such as FileUtils treat as no value.
            return sp.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Commits through the shared editor, and the boolean result of commit is ignored.
     */
    public void setValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }


    public String getUUid(String key) {
        try {
            return sp.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void setUUid(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Unlike the other string getters, a failure here yields null instead of "". The key is fixed
     * to sdkVer_ztop.
     */
    public String getsdkVer() {
        try {
            return sp.getString("sdkVer_ztop", "");
        } catch (Exception e) {
            return null;
        }
    }

    public void setsdkVer(String value) {
        editor.putString("sdkVer_ztop", value);
        editor.commit();
    }

    public String getsdkValue(String key) {
        try {
            return sp.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void setsdkValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void remove(String key) {
        // The removal is committed immediately, like the setters.
        editor.remove(key);
        editor.commit();
    }

    public void setIntValue(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * The caller's default is returned both for a missing key and on any exception, such as a
     * value of another type stored under the key.
     */
    public int getIntValue(String key, int defValue) {
        try {
            return sp.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public void setFloatValue(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public float getFloatValue(String key, float defValue) {
        try {
            return sp.getFloat(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public void setBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        try {
            return sp.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
