/*
 * Receives float player events as an integer code from CALLBACK_CODE_0 to CALLBACK_CODE_4, plus
 * optional arguments.
 */
package com.meltavex.mobile.android.profile.oct;

public interface OnFloatPlayerCallback {

    int CALLBACK_CODE_0 = 0;
    int CALLBACK_CODE_1 = 1;
    int CALLBACK_CODE_2 = 2;
    int CALLBACK_CODE_3 = 3;
    int CALLBACK_CODE_4 = 4;

    void onEvent(int e, Object... args);
}
