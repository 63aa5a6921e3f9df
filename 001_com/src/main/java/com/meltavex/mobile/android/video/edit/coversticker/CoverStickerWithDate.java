/*
 * Edit-text sticker whose view shows the current date on a strip of one colour next to a text
 * field with its own background colour; both colours are fixed at construction.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.Date;

public class CoverStickerWithDate extends CoverStickerWithEditText {

    private int bgColor;
    private int editColor;

    public CoverStickerWithDate(int bgColor, int editColor) {
        this.bgColor = bgColor;
        this.editColor = editColor;
    }

    @Override
    protected final View createView(LayoutInflater layoutInflater) {
        // Runs once per instance through getOrCreateView, so the date is the one current when the
        // view was first built and is not refreshed later.
        View view = layoutInflater.inflate(R.layout.cover_sticker_edittext_one, null);
        TextView dateText = (TextView) view.findViewById(R.id.item_date_content_text);
        dateText.setBackgroundColor(this.bgColor);
        // The pattern gives a four-digit year, two-digit month and two-digit day separated by
        // slashes.
        dateText.setText(DateFormat.format("yyyy/MM/dd", new Date()));
        this.editText = (EditText) view.findViewById(R.id.edittext_content);
        this.editText.setBackgroundColor(this.editColor);
        return view;
    }
}
