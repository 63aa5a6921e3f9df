/*
 * Holds one shared integer constant, DEFAULT_TYPE, with value 3.
 */
package com.meltavex.mobile.android.photo;

public class AlbumType {
  public static final int DEFAULT_TYPE = 3;
}
