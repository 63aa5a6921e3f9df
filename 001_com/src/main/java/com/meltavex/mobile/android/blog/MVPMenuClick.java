package com.meltavex.mobile.android.blog;

/**
 * Told when the mini publisher's menu is shown.
 */
public interface MVPMenuClick {

    void efficientShow();
}
