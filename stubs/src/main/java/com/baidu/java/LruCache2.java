// Stand-in for a missing part of the Baidu music SDK (com.baidu.java): a least-recently-used cache
// of at most maxSize entries. Going over it evicts the least recently used entries down to softSize
// (or maxSize when softSize is not below it), handing each evicted value to recycleEldestEntry.
package com.baidu.java;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LruCache2<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(16, 0.75f, true);
    private final int maxSize;
    private final int trimTo;

    public LruCache2(int maxSize, int softSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.trimTo = softSize > 0 && softSize < maxSize ? softSize : maxSize;
    }

    /** Called with each value that leaves the cache by eviction; does nothing unless overridden. */
    public void recycleEldestEntry(V value) {
    }

    public V get(K key) {
        synchronized (this) {
            return map.get(key);
        }
    }

    public V put(K key, V value) {
        V old;
        List<V> evicted = new ArrayList<V>();
        synchronized (this) {
            old = map.put(key, value);
            if (map.size() > maxSize) {
                Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
                while (map.size() > trimTo && it.hasNext()) {
                    evicted.add(it.next().getValue());
                    it.remove();
                }
            }
        }
        for (V v : evicted) {
            recycleEldestEntry(v);
        }
        return old;
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    public synchronized int size() {
        return map.size();
    }

    public synchronized boolean isEmpty() {
        return map.isEmpty();
    }

    /** Empties the cache, handing each value to recycleEldestEntry. */
    public void evictAll() {
        List<V> all;
        synchronized (this) {
            all = new ArrayList<V>(map.values());
            map.clear();
        }
        for (V v : all) {
            recycleEldestEntry(v);
        }
    }

    /** Low memory: evicts the least recently used entries down to the soft size. */
    public void trim() {
        List<V> evicted = new ArrayList<V>();
        synchronized (this) {
            Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
            int target = trimTo < maxSize ? trimTo : maxSize / 2;
            while (map.size() > target && it.hasNext()) {
                evicted.add(it.next().getValue());
                it.remove();
            }
        }
        for (V v : evicted) {
            recycleEldestEntry(v);
        }
    }

    @Override
    public synchronized String toString() {
        return "LruCache2[size=" + map.size() + ",maxSize=" + maxSize + ",keys=" + map.keySet() + "]";
    }
}
