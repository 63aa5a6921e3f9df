package com.meltavex.mobile.android.cache.lru;

/**
 * 缓存数据的处理方, 由 LruCacheStrategy.setDataTreaterListener 登记。
 */
public interface LruCacheStrategy$LruCacheDataTreaterListener {
}
