/*
 * Click handler for one tag view in the flow layout; it keeps that tag's text and arrow flag and
 * passes both to the activity's addTagListener.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

class PhotoTagActivity$18 implements View.OnClickListener {
    private PhotoTagActivity activity;
    private String str;
    private boolean tagFlag;

    PhotoTagActivity$18(PhotoTagActivity activity, String text, boolean showArrow) {
        this.activity = activity;
        str = text;
        tagFlag = showArrow;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing.
        if (activity.addTagListener != null)
            activity.addTagListener.onTagAdded(str, tagFlag);
    }
}
