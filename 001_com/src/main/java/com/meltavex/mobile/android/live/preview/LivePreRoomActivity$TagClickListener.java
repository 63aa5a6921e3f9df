/*
 * Click handler for a tag item that keeps at most one tag selected. Each item's state text view
 * holds "0" or "1", and the activity records the selected item in tagContainerView, its id in
 * tagText and its title in pendingValue. Clicking an unselected item reverts the previous item's
 * colour, background and state, then highlights and records the clicked one. Clicking the selected
 * item reverts it and clears the record. locationText switches between two drawables depending on
 * whether a tag is chosen.
 */
package com.meltavex.mobile.android.live.preview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

class LivePreRoomActivity$TagClickListener implements View.OnClickListener {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$TagClickListener(LivePreRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView state = (TextView) v.findViewById(R.id.text_livepre_state);
        TextView rmcId = (TextView) v.findViewById(R.id.text_livepre_id);
        TextView rmcTitle = (TextView) v.findViewById(R.id.text_livepre_title);
        String id = rmcId.getText().toString();
        // The state text is parsed to choose a branch: 0 selects, 1 deselects, and any other
        // number does nothing.
        int flag = Integer.parseInt(state.getText().toString());
        if (flag == 0) {
            if (activity.tagContainerView != null) {
                TextView oldState = (TextView) activity.tagContainerView.findViewById(R.id.text_livepre_state);
                TextView oldname = (TextView) activity.tagContainerView.findViewById(R.id.text_livepre_title);
                oldname.setTextColor(Color.parseColor("#66FFFFFF"));
                oldname.setBackgroundResource(2131232363);
                oldState.setText("0");
            }
            rmcTitle.setTextColor(Color.parseColor("#FFFFFF"));
            rmcTitle.setBackgroundResource(2131232364);
            state.setText("1");
            activity.tagText = id;
            // When the title text is empty, pendingValue keeps its previous value.
            if (!TextUtils.isEmpty(rmcTitle.getText())) {
                activity.pendingValue = rmcTitle.getText().toString();
            }
            String tag = "标签Id：" + activity.tagText + " 标签Name:" + rmcTitle.getText().toString();
            activity.tagContainerView = v;
            activity.locationText.setCompoundDrawablesWithIntrinsicBounds(2131232349, 0, 0, 0);

        } else if (flag == 1) {
            if (activity.tagContainerView != null) {
                TextView oldState = (TextView) activity.tagContainerView.findViewById(R.id.text_livepre_state);
                TextView oldname = (TextView) activity.tagContainerView.findViewById(R.id.text_livepre_title);
                oldname.setTextColor(Color.parseColor("#66FFFFFF"));
                oldname.setBackgroundResource(2131232363);
                oldState.setText("0");
            }
            activity.tagText = "";
            activity.tagContainerView = null;
            activity.locationText.setCompoundDrawablesWithIntrinsicBounds(2131232350, 0, 0, 0);
        }
    }
}
