/*
 * View holder stored as the tag of each inflated list row, caching its five child views so that
 * getView can refill a recycled row without looking them up again.
 */
package com.meltavex.mobile.android.videochat;

import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class PublicAccountFragment$PublicAccountAdapter$PublicAccountHolder {
    TextView   content;
    RoundedImageView  image;
    private PublicAccountFragment$PublicAccountAdapter adapter;

    PublicAccountFragment$PublicAccountAdapter$PublicAccountHolder(PublicAccountFragment$PublicAccountAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    TextView name;
    TextView time;
    TextView unread;
}
