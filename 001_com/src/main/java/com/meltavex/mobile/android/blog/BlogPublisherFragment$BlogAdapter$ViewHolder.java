/*
 * Holds the child views of one inflated row, found once by the adapter and attached as the row's
 * tag. Photo rows fill photoView, topLine and bottomLine, and text rows fill the other five.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class BlogPublisherFragment$BlogAdapter$ViewHolder {
    private BlogPublisherFragment$BlogAdapter adapter;
    AutoAttachRecyclingImageView photoView;
    EditText contentEdit;
    TextView actionText;
    View topLine;
    View bottomLine;
    View editTopLine;
    View editBottomLine;
    View toolbar;

    private BlogPublisherFragment$BlogAdapter$ViewHolder(BlogPublisherFragment$BlogAdapter adapter) {
    }

    BlogPublisherFragment$BlogAdapter$ViewHolder(BlogPublisherFragment$BlogAdapter adapter, byte b) {
        this(adapter);
    }
}
