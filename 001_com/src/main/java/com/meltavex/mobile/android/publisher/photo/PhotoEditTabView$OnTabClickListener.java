/*
 * Callback through which PhotoEditTabView reports the tapped tab's PhotoEditTab.
 */
package com.meltavex.mobile.android.publisher.photo;

public interface PhotoEditTabView$OnTabClickListener {
        void onTabClick(PhotoEditTab tab);
    }
