/*
 * Callback that receives a tapped flow-layout tag's text and arrow flag.
 */
package com.meltavex.mobile.android.publisher.photo;

public interface PhotoTagActivity$AddTagListener {
    void onTagAdded(String str, boolean addArrow);
}
