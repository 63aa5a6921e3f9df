package com.meltavex.mobile.android.livetv.question;

/**
 * Three-string record whose package-private fields are read and written directly within this
 * package.
 */
public class WinnerItem {
    String label  ;
    String detail ;
    String extra  ;
}
