/*
 * Single callback interface, with no arguments or result.
 */
package com.meltavex.mobile.android.newsfeed;

public interface NewsfeedContentFragment$TypeChangerListener {
    void onTypeChanged();
}
