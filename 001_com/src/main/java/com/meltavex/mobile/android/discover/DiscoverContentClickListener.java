/*
 * Callback that receives the item of type T a row reports when it is clicked.
 */
package com.meltavex.mobile.android.discover;

public interface DiscoverContentClickListener<T> {
    void onContentClick(T t);
}
