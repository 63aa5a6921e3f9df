/*
 * Holds the avatar view of one inflated contact grid cell, so a recycled cell can be refilled
 * without looking the view up again.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class ChatContactContentFragment$SelectContactGridAdapter$ViewHolder {
    RoundedImageView imageView;
    private ChatContactContentFragment$SelectContactGridAdapter adapter;

    private ChatContactContentFragment$SelectContactGridAdapter$ViewHolder(ChatContactContentFragment$SelectContactGridAdapter selectContactGridAdapter) {
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ChatContactContentFragment$SelectContactGridAdapter$ViewHolder(ChatContactContentFragment$SelectContactGridAdapter selectContactGridAdapter, byte b) {
        this(selectContactGridAdapter);
    }
}
