/*
 * Caches a tag row's title TextView so a recycled row skips its lookup.
 */
package com.meltavex.mobile.android.video;

import android.widget.TextView;

public class TagAdapter$ViewHolder {
    TextView titleView;
    private TagAdapter adapter;

    public TagAdapter$ViewHolder(TagAdapter adapter) {}
}
