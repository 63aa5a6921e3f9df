/*
 * Idle-time task that plays a chat APNG effect once the message queue has nothing else to do. For
 * an APNG file it builds a drawable from the file's header info, plays it once, shows the image
 * and hides the placeholder; ChatContentFragment$22$1 cleans up when playback ends. Any other file
 * hides the image, the placeholder and the overlay.
 */
package com.meltavex.mobile.android.chat;

import android.net.Uri;
import android.os.MessageQueue;
import android.view.View;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.apng.ApngDrawable;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;

import java.io.File;

class ChatContentFragment$22 implements MessageQueue.IdleHandler {
    final ChatContentFragment fragment;
    private String path;
    final AutoAttachRecyclingImageView imageView;
    private View placeholderView;
    ChatContentFragment$22(ChatContentFragment fragment, String path, AutoAttachRecyclingImageView imageView, View placeholderView) {
        this.fragment = fragment;
        this.path = path;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
    }

    @Override
    public boolean queueIdle() {
        int[] bounds;
        File file = new File(this.path);
        if (FileUtils.isApng(file)) {
            // The frame info read from the file is passed to the drawable as its bounds array.
            bounds = FileUtils.readApngInfo(this.path);
            ApngDrawable apngDrawable = new ApngDrawable(Uri.fromFile(file), this.path, bounds);
            // A play count of 1 lets the animation end, so the end listener runs and the overlay
            // gets cleared.
            apngDrawable.setNumPlays(1);
            apngDrawable.setAnimationListener(new ChatContentFragment$22$1(this, apngDrawable));
            this.imageView.setImageDrawable(apngDrawable);
            apngDrawable.start();
            this.imageView.setVisibility(View.VISIBLE);
            this.placeholderView.setVisibility(View.GONE);
            // Returning false removes this idle handler after one run, so the effect is not
            // replayed on every idle.
            return false;
        }
        // A non-APNG file shows nothing. The image becomes INVISIBLE and keeps its space, and
        // the placeholder and overlay are removed.
        this.imageView.setVisibility(View.INVISIBLE);
        this.placeholderView.setVisibility(View.GONE);
        this.fragment.apngOverlay.setVisibility(View.GONE);
        return false;
    }
}
