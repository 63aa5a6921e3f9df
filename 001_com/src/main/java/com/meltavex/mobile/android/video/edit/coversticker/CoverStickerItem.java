/*
 * One row of the sticker picker list: with only a title and colour it is a section header, and
 * with a sticker and icon it is a selectable entry whose title is stored in the sticker.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

public class CoverStickerItem {

    boolean selected;

    int color;

    int iconResId;

    CoverSticker sticker;

    String mTitle;

    public CoverStickerItem(String title, int color) {
        this.mTitle = title;
        this.color = color;
    }

    public CoverStickerItem(String title, int color, CoverSticker sticker, int iconResId) {
        this.mTitle = title;
        this.sticker = sticker;
        this.iconResId = iconResId;
        this.color = color;
        // Key 2 is the title key documented in CoverSticker, so the sticker can report this title
        // through getValue(2).
        sticker.setValue(2, title);
    }

}
