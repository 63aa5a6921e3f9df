/*
 * A broadcast receiver that copies a new comment count into the currently displayed photo and its
 * publisher view, but only when the broadcast names that photo.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentCountReceiver extends BroadcastReceiver {
    private LbsGroupPhotoNew activity;

    CommentCountReceiver(LbsGroupPhotoNew context) {
        this.activity = context;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Both extras default to -1 when missing, and a count of -1 is ignored by the check below.
        int commentCount = intent.getIntExtra("comment_count", -1);
        long photo_id = intent.getLongExtra("photo_id", -1L);
        // The bounds check keeps get from throwing when disPlayCurrentIndex is -1 or past the end,
        // for example after the list has shrunk.
        if (this.activity.disPlayCurrentIndex >= 0 && this.activity.disPlayCurrentIndex < this.activity.photoList.size() && -1 != commentCount && photo_id == this.activity.photoList.get(this.activity.disPlayCurrentIndex).photoId) {
            this.activity.photoList.get(this.activity.disPlayCurrentIndex).commentCount = commentCount;
            this.activity.publisherView.setCommentCount(commentCount);
        }
    }
}
