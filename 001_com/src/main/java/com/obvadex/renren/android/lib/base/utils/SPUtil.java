/*
 * Reads and writes typed values in SharedPreferences through static methods. Every method except
 * contains caches the SharedPreferences object on first use. Writes use apply(), so the in-memory
 * copy changes at once and the disk write happens in the background without reporting failure. Two
 * helpers at the end store a room id and a player id under fixed keys.
 */
package com.obvadex.renren.android.lib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.config.ObvaDexBaseModuleHelper;
import com.meltavex.util.ObvaDexAppInfoUtilsKt;

/**
 * Static SharedPreferences helpers. Every key lives in one private file, named "BaseObvaDex" plus
 * the app tag.
 */
public class SPUtil {

  /**
   * This is evaluated when the class loads, so ObvaDexBaseModuleHelper must already hold a context
   * before any SPUtil call.
   */
  private static final String SP_NAME = "BaseObvaDex" + ObvaDexAppInfoUtilsKt.getAppTag(ObvaDexBaseModuleHelper.instance().getContext());

  /**
   * Filled by the first method that needs it, apart from contains, and reused after that.
   */
  private static SharedPreferences sp;



  /**
   * Looks up the preferences on every call and neither reads nor fills the cached sp.
   */
  public static boolean contains(@NonNull String key) {
    SharedPreferences sp = ObvaDexBaseModuleHelper.instance().getContext()
        .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    return sp.contains(key);
  }


  /**
   * Getters return defaultValue when the key is missing; a key stored with a different type makes
   * SharedPreferences throw ClassCastException.
   */
  public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    return sp.getBoolean(key, defaultValue);
  }
  public static float getFloat(@NonNull String key, float defaultValue) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    return sp.getFloat(key, defaultValue);
  }

  public static int getInt(@NonNull String key, int defaultValue) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    return sp.getInt(key, defaultValue);
  }

  public static long getLong(@NonNull String key, long defaultValue) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    return sp.getLong(key, defaultValue);
  }

  public static String getString(@NonNull String key, String defaultValue) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    return sp.getString(key, defaultValue);
  }

  /**
   * apply() returns before the disk write, yet a getter called right afterwards already sees the
   * new value.
   */
  public static void putBoolean(@NonNull String key, boolean value) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    sp.edit()
        .putBoolean(key, value)
        .apply();
  }

  public static void putInt(@NonNull String key, int value) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    sp.edit()
        .putInt(key, value)
        .apply();
  }

  /**
   * Passing null as the value removes the key.
   */
  public static void putString(@NonNull String key, String value) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    sp.edit()
        .putString(key, value)
        .apply();
  }

  /**
   * Stores a long, which getLong reads back under the same key, while getInt on that key would
   * throw.
   */
  public static void putlong(@NonNull String key, long value) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    sp.edit()
        .putLong(key, value)
        .apply();
  }

  /**
   * Removing a key that is not present changes nothing.
   */
  public static void remove(String key) {
    if (sp == null) {
      sp = ObvaDexBaseModuleHelper.instance().getContext()
          .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    sp.edit()
        .remove(key)
        .apply();
  }


  /**
   * 保存上次热竖直线房间id
   */
  public static void setHotRoomId(long roomId) {
    // Saved through putlong under "roomId", so it has to be read back with getLong.
    SPUtil.putlong("roomId", roomId);
  }

  /**
   * 保存上次热竖直线房间玩家id
   */
  public static void setHotpalyerId(int playerId) {
    // The key string is "palyerId", and reads must use that exact spelling together with getInt.
    SPUtil.putInt("palyerId", playerId);
  }
}
