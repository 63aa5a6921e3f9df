package com.meltavex.mobile.android.livetv.question;

/**
 * One winner shown on the answer result screen: avatar URL, name and reward text. The
 * package-private fields are read and written directly within this package.
 */
public class WinnerItem {
    String headUrl;
    String name;
    String reward;
}
