package com.meltavex.mobile.android.ui.widget;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.ui.emotion.ImageAdapter;

/**
 * An emotion picked in the grid: its code goes into the status at the cursor, within the 140
 * characters.
 */
class PoiItemClickListener implements AdapterView.OnItemClickListener {
    private final RapidPubActivity activity;

    PoiItemClickListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(parent.getAdapter() instanceof ImageAdapter)) {
            return;
        }
        String code = ((ImageAdapter) parent.getAdapter()).getEmotion(position).getName();
        Editable text = activity.mEditText.getText();
        if (code == null || text.length() + code.length() > 140) {
            return;
        }
        int start = Math.max(activity.mEditText.getSelectionStart(), 0);
        text.insert(start, code);
    }
}
