package com.meltavex.mobile.android.utils;

/**
 * Single-method callback that delivers one result of type T.
 */
public interface RRCallback<T> {
    void onResult(T result);
}
