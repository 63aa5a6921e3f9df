/*
 * Told whether the blacklist is empty after each successful removal.
 */
package com.meltavex.mobile.android.friends.blacklist;

public interface BlackListAdapterChangeListener {
    public abstract void onEmptyStateChanged(boolean isEmpty);
}
