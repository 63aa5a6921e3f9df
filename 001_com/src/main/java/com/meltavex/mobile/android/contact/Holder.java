/*
 * Row view holder that ContactGridViewAdapter stores as a view tag, caching the head image and
 * name views.
 */
package com.meltavex.mobile.android.contact;

import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class Holder {
    AutoAttachRecyclingImageView imageView;
    private ContactGridViewAdapter adapter;
    TextView name;

    Holder(ContactGridViewAdapter contactGridViewAdapter) {
    }
}
