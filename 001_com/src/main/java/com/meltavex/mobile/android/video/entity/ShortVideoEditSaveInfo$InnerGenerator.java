/*
 * Holds the single ShortVideoEditSaveInfo, built when this holder class is first initialized.
 */
package com.meltavex.mobile.android.video.entity;

class ShortVideoEditSaveInfo$InnerGenerator {
     static ShortVideoEditSaveInfo instance = new ShortVideoEditSaveInfo((byte) 0);

     private ShortVideoEditSaveInfo$InnerGenerator() {
     }
}
