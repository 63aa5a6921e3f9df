/*
 * One picture entry read by GameDetailInfo.parsePictures. thumbnailUrl defaults to empty.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

public class PictureContent {
    public String name;
    public String thumbnailUrl = "";
    public String display;
}
