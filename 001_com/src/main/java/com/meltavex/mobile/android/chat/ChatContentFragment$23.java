/*
 * Runnable that shows the placeholder view and makes the image view INVISIBLE, so the image keeps
 * its layout space while hidden.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class ChatContentFragment$23 implements Runnable {
    private ChatContentFragment fragment;
    private AutoAttachRecyclingImageView imageView;
    private View placeholderView;
    ChatContentFragment$23(ChatContentFragment chatContentFragment, AutoAttachRecyclingImageView autoAttachRecyclingImageView, View view) {
        this.imageView = autoAttachRecyclingImageView;
        this.placeholderView = view;
    }

    @Override
    public void run() {
        // The image is hidden before the placeholder is shown.
        this.imageView.setVisibility(View.INVISIBLE);
        this.placeholderView.setVisibility(View.VISIBLE);
    }
}
