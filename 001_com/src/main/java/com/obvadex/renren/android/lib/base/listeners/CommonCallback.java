package com.obvadex.renren.android.lib.base.listeners;

/**
 * 一次性的结果回调
 */
public interface CommonCallback<T> {

    void callback(T result);
}
