/*
 * Memory cache built on the support LruCache, with entry sizes given by the subclass's
 * computeSize. Every value leaving the LRU is parked as a SoftReference in a synchronized
 * access-ordered map. On the next get miss, create() revives it from there.
 */
package com.meltavex.mobile.android.cache.lru;

import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 该类继承了android-support-v4提供的LruCache
 * 
 * 被移除的值以软引用保存在softHashTable中，缓存未命中时从中取回
 */
public abstract class LruCacheStrategy extends LruCache {

	private String cacheName;
	private LruCacheStrategy$LruCacheDataTreaterListener dataTreaterListener;
	private Map softReferences;
	private int cacheSize;
	
	public LruCacheStrategy(int lruSize, int tableSize) {
		super(lruSize);
		this.cacheSize = tableSize;
		// cacheSize is assigned first because rebuildMap uses it as the initial capacity. The map
		// must exist before any removal reaches entryRemoved.
		rebuildMap();
	}
	
	public static void onStart(){
		
	}
	
	public static void onStop(){
		
	}
	
	/**
	 * 重建softTable
	 */
	public final void rebuildMap(){
		softReferences = Collections.synchronizedMap(new LinkedHashMap<String , SoftReference<Object>>(cacheSize, 0.75f, true){
			@Override
			protected boolean removeEldestEntry(java.util.Map.Entry<String, SoftReference<Object>> eldest) {
				// LinkedHashMap's default answer is false, so the table is not trimmed here and
				// cacheSize only sets its starting capacity. Entries leave when rebuildMap
				// replaces the map.
				boolean ret = super.removeEldestEntry(eldest);
				return ret;
			}
		});
	}
	
	public final void setDataTreaterListener(LruCacheStrategy$LruCacheDataTreaterListener dataListener){
	}
	
	/**
	 * 获取内存量计量方法
	 */
	public abstract int computeSize(Object key , Object value);
	
	@Override
	protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		// Every value leaving the LRU is kept here softly, whether evicted, replaced or removed.
		// It can then be recovered until the garbage collector or rebuildMap clears it.
		softReferences.put(key, new SoftReference<Object>(oldValue));
		super.entryRemoved(evicted, key, oldValue, newValue);
	}
	
	@Override
	protected final int sizeOf(Object key, Object value){
		// Sizes must use the same unit as lruSize, since LruCache compares their running sum
		// against that maximum.
		return computeSize(key, value);
	}
	
	@Override
	protected final Object create(Object key){
		// LruCache calls this on a get miss and puts any non-null result back into the LRU. A
		// missing or garbage-collected reference yields null, so get returns null.
		SoftReference<Object> ref = (SoftReference<Object>) softReferences.get(key);
		if(ref == null){
			return null;
		}
		else{
			return ref.get();
		}
	}
	

	/** 取缓存的值: 内存里没有时从软引用里找回 */
	public final Object getValue(String key) {
		return get(key);
	}
}
