/*
 * Holds a single private integer flag, with no accessors or behavior.
 */
package com.meltavex.mobile.android.newsfeed.lastest;

public class BaseLastestItem {
    private int itemFlag;
}
