/*
 * Declares a public class in the game control package that has no members.
 */
package com.meltavex.mobile.android.game.control;

public class FileImagePathUtills {

}
