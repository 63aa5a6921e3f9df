/*
 * Declares one callback, dismissDialog, which takes no arguments and returns nothing.
 */
package com.meltavex.mobile.android.news;

public interface NewsPushService$dismissDialogmethod {
    void dismissDialog();
}
