/*
 * Runs on the UI thread after the tag request succeeds. It inflates one item per entry of the
 * activity's tagList and appends each item to the activity's tag row. Each item's three text views
 * carry the tag's title, id and selection state, which TagClickListener later reads back from the
 * clicked view. Every item gets its own click listener.
 */
package com.meltavex.mobile.android.live.preview;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

class LivePreRoomActivity$4$1 implements Runnable {
    private LivePreRoomActivity$4 responseWrapper;

    LivePreRoomActivity$4$1(LivePreRoomActivity$4 responseWrapper) {
        this.responseWrapper = responseWrapper;
    }

    @Override
    public void run() {
        // A null or empty tagList adds no items.
        if (responseWrapper.activity.tagList != null && responseWrapper.activity.tagList.size() > 0) {
            for (int i = 0; i < responseWrapper.activity.tagList.size(); i++) {
                LivePreRoomActivity$LiveRoomTag tag = responseWrapper.activity.tagList.get(i);

                // Weight 1 shares the row's leftover width among the items. Vertical centering and
                // a right margin from a dimension resource space them apart.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.rightMargin = responseWrapper.activity.getResources().getDimensionPixelSize(2131165566);
                LinearLayout tagLayout = (LinearLayout) responseWrapper.activity.mInflater.inflate(2131427904, null);
                TextView rmcTitle = (TextView) tagLayout.findViewById(R.id.text_livepre_title);
                TextView rmcId = (TextView) tagLayout.findViewById(R.id.text_livepre_id);
                TextView state = (TextView) tagLayout.findViewById(R.id.text_livepre_state);
                rmcTitle.setText(tag.title);
                // Id and state are stored as decimal text because TagClickListener parses them
                // back out of these views.
                rmcId.setText(String.valueOf(tag.id));
                state.setText(String.valueOf(tag.state));
                // Measuring with 0, 0 uses unspecified specs, giving the item's natural size so
                // its width can be read before layout.
                tagLayout.measure(0, 0);
                tagLayout.setOnClickListener(new LivePreRoomActivity$TagClickListener(responseWrapper.activity));
                int itemWidth = tagLayout.getMeasuredWidth();
                // layoutWidthPx drops by each item's measured width. Starting at 720 with items of
                // 200 and 180, it ends at 340.
                responseWrapper.activity.layoutWidthPx =
                        responseWrapper.activity.layoutWidthPx - itemWidth;
                responseWrapper.activity.tagLayout.addView(tagLayout, params);
            }
        }
    }
}
