// Stand-in for a missing part of the Baidu music SDK (com.baidu.cache): an object the data cache can
// keep - written as text by buildCacheData and read back by parseCacheData.
package com.baidu.cache;

public interface Cacheable {
    long calculateMemSize();

    String buildCacheData();

    Cacheable parseCacheData(String cachedData);

    boolean isCacheable();
}
