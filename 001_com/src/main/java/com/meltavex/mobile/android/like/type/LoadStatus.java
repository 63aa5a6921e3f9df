/*
 * Lists three load states: not loaded, loading, and loaded.
 */
package com.meltavex.mobile.android.like.type;

/**
 * 加载状态
 */

public enum LoadStatus {

    UNLOADED,
    LOADING,
    LOADED;

}
