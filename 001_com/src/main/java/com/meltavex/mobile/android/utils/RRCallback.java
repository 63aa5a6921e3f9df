package com.meltavex.mobile.android.utils;

/**
 * Callback that delivers one result of type T, or the error of the request.
 */
public interface RRCallback<T> {
    void onSuccess(T result);

    void onError(Throwable error, boolean isPostError);

    /** One result without an error: same as onSuccess. */
    default void onResult(T result) {
        onSuccess(result);
    }
}
