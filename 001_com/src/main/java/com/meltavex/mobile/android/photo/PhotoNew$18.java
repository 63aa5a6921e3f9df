/*
 * Shows the comment count on the UI thread as the number followed by two string resources. A count
 * of 5 gives "5" plus both strings, while a count of 0 leaves the view's text and visibility
 * unchanged.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;
import com.meltavex.mobile.android.utils.Variables;

class PhotoNew$18 implements Runnable {
    final PhotoNew photoNew;
    private int commentCount;

    PhotoNew$18(PhotoNew photoNew, int commentCount) {
        this.photoNew = photoNew;
        this.commentCount = commentCount;
    }

    @Override
    public void run() {
        if (this.commentCount != 0) {
            this.photoNew.commentCountView.setText(String.valueOf(this.commentCount) + Variables.context.getResources().getString(2131100464) + Variables.context.getResources().getString(2131100463));
            this.photoNew.commentCountView.setVisibility(View.VISIBLE);
        }
    }
}
