package com.meltavex.mobile.android.desktop;

/**
 * The app-list cache file could not be read, written or parsed.
 */
class CacheException extends Exception {

    CacheException() {
        super();
    }
}
