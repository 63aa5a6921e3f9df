/*
 * Receives a clicked tag's name and the arrow flag of that tag.
 */
package com.meltavex.mobile.android.publisher.photo;

/**
 * 点击标签事件
 *
 */
public interface TagPagerAdapter$AddTagListener {
    void onTagAdded(String tagName, boolean from);
}
