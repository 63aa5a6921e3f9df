/*
 * Callback hooks for pull-down, pull-up, release at the top and refresh on the profile scroll
 * layout.
 */
package com.meltavex.mobile.android.profile;

public interface ProfileScrollLinearLayout$OperateTextListener{
    abstract public void onPullDown();
    abstract public void onPullUp();
    abstract public void onReleaseTop();
    abstract public void onRefresh();

}
