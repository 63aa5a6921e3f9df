package com.meltavex.mobile.android.places;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one NewLocationAdapter row, kept in the row's tag.
 */
final class NewLocationAdapter$ViewHolder {
    View bottomGap;
    ImageView headImage;
    ImageView typeImage;
    TextView poiNameText;
    TextView timeText;
    TextView userNameText;
    TextView distanceText;

    private final NewLocationAdapter adapter;

    NewLocationAdapter$ViewHolder(NewLocationAdapter adapter, byte unused) {
        this.adapter = adapter;
    }
}
