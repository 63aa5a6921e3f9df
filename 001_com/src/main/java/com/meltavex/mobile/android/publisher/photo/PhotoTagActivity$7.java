/*
 * Redraws the screen on the UI thread after tags load, but only once TagManager reports the
 * database, server and shared-preference loads all done. With the tab row visible, it rebuilds the
 * flow layout from the selected tab's tags; with it hidden, it gives the list passed to
 * onTagsLoaded to the search adapter.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class PhotoTagActivity$7 implements Runnable {
	private List list;
	private PhotoTagActivity activity;

	PhotoTagActivity$7(PhotoTagActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

        @Override
        public void run() {

            if (activity == null || activity.isFinishing()) {
                /* 防止出现崩溃 */
                return;
            }


            // A call made while any of the three loads is still pending draws nothing.
            if(TagManager.INSTANCE.loadDBDone&&TagManager.INSTANCE.loadServerDone&&TagManager.INSTANCE.loadSharePref) {
                // The overlay is hidden only if it is still attached and visible, so a late call
                // after deleteProgressBar changes nothing.
                if(activity.isInitProgressBar() && activity.isProgressBarShow()) {
                    activity.dismissProgressBar();
                }
                // Starts empty, so if neither tab is selected the flow layout is simply cleared.
                ArrayList<UploadPhotoTagItem> data = new ArrayList<UploadPhotoTagItem>();
                if (activity.mTabLayout.getVisibility() == View.VISIBLE) {
                    if (activity.mHotTab.isSelected()) {
                        data = TagManager.INSTANCE.getHotTags();
                    }
                    if (activity.mCommonTab.isSelected()) {
                        data = TagManager.INSTANCE.getCommonTags();
                    }
                    activity.mFlowLayout.removeAllViewsInLayout();
                    for (int i = 0; i < data.size(); i++) {
                        activity.mFlowLayout.addView(activity.createTagView(data.get(i).name, data.get(i).showArrow));
                    }
                    activity.mListView.setVisibility(View.GONE);
                    activity.mFlowLayout.setVisibility(View.VISIBLE);
                } else {
                    // A hidden tab row means list mode, so tags show as list rows instead of tag
                    // views.
                    activity.mFlowLayout.setVisibility(View.GONE);
                    activity.adapter.setData(list);
                    activity.mListView.setVisibility(View.VISIBLE);
                }
            }
        }

}
