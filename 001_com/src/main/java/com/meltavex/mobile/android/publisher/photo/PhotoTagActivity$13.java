/*
 * Switches the tab row to the hot tab by flipping the selected states and indicators of both tabs,
 * then rebuilds the flow layout from TagManager's hot tags and shows it in place of the search
 * list.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

import com.meltavex.mobile.android.publisher.PublisherOpLog;

import java.util.ArrayList;

class PhotoTagActivity$13 implements View.OnClickListener {
    private PhotoTagActivity activity;

    PhotoTagActivity$13(PhotoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only when the hot tab is not already selected, so a repeated tap neither logs again
        // nor rebuilds the same views.
        if (!activity.mHotTab.isSelected()) {
            PublisherOpLog.log("Eb");
            activity.mHotTab.setSelected(true);
            activity.mHotTabIndicator.setVisibility(View.VISIBLE);
            activity.mCommonTab.setSelected(false);
            activity.mCommonTabIndicator.setVisibility(View.GONE);
            ArrayList<UploadPhotoTagItem> data = TagManager.INSTANCE.getHotTags();
            activity.mFlowLayout.removeAllViewsInLayout();
            // Scrolls back to the top so the new set of tags starts at its first row.
            activity.mTagScrollView.scrollTo(0, 0);
            for (int i = 0; i < data.size(); i++) {
                activity.mFlowLayout.addView(activity.createTagView(data.get(i).name, data.get(i).showArrow));
            }
            activity.mListView.setVisibility(View.GONE);
            activity.mFlowLayout.setVisibility(View.VISIBLE);
        }
    }
}
