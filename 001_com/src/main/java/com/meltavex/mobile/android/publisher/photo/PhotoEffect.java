/*
 * Four integer effect-level constants, rising from 7 to 25, as static finals.
 */
package com.meltavex.mobile.android.publisher.photo;

public class PhotoEffect {
    public static final int EFFECT_LEVEL_1 = 7;
    public static final int EFFECT_LEVEL_2 = 16;
    public static final int EFFECT_LEVEL_3 = 20;
    public static final int EFFECT_LEVEL_4 = 25;
}
