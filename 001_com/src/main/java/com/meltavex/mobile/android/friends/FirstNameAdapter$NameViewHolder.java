package com.meltavex.mobile.android.friends;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one first-letter row of FirstNameAdapter.
 */
public class FirstNameAdapter$NameViewHolder {
    final FirstNameAdapter adapter;
    public LinearLayout container;
    public TextView nameView;

    FirstNameAdapter$NameViewHolder(FirstNameAdapter adapter) {
        this.adapter = adapter;
    }
}
