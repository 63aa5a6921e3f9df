/*
 * Edit-text sticker whose view pairs a fixed icon image with a text field drawn on a given
 * background resource; both resource ids are set at construction.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;

public class CoverStickerWithIcon extends CoverStickerWithEditText {

    private int editBackgroundResId;
    private int mIconResId;

    public CoverStickerWithIcon(int iconResId, int editBackgroundResId) {
        this.editBackgroundResId = editBackgroundResId;
        this.mIconResId = iconResId;
    }

    @Override
    protected final View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent because the wrapper's content frame adds it later; the
        // EditText reference is kept so getValue(1) can read the typed text.
        View view = layoutInflater.inflate(R.layout.cover_sticker_edittext_two, null);
        ((ImageView) view.findViewById(R.id.item_icon_icon)).setImageResource(this.mIconResId);
        this.editText = (EditText) view.findViewById(R.id.edittext_content);
        this.editText.setBackgroundResource(this.editBackgroundResId);
        return view;
    }
}
