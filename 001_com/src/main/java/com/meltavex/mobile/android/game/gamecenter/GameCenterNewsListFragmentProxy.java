/*
 * Declares a public class in the game center package with no members.
 */
package com.meltavex.mobile.android.game.gamecenter;

public class GameCenterNewsListFragmentProxy {
}
