/*
 * Declares a class holding only one private static boolean, which starts as false.
 */
package com.meltavex.mobile.android.game.gamecenter;

public class GameDetailFragmentProxy {
    private static boolean detailFragmentLoaded;
}
