// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): the callback of
// an asynchronous query, given its result (null when the query found nothing).
package com.baidu.music.onlinedata;

public interface AsyncListener<T> {
    void onQueryComplete(T result);
}
