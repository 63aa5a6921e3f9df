package com.meltavex.mobile.android.ui;

/**
 * Base of a list row holder; SuiteHelper keeps it on the row view together with the position it
 * shows.
 */
public class SuiteHelper$Holder {

    public int position = -1;
}
