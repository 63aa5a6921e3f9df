/*
 * Sets up the publisher for a plain status post. It shows the status tools and the @ and topic
 * buttons, applies the fragment's sync state when sync is enabled, and wires the topic button to
 * insert a pair of marks at the cursor. The send handler logs a publish statistic, opens the
 * friend picker and sends the text. setup must run first, because the handler uses the fragment it
 * stores.
 */
package com.meltavex.mobile.android.publisher;

import android.text.Editable;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.utils.Methods;

public class StatusPublisherTheme extends PublisherTheme {

    private InputPublisherViews viewHolder;
    private InputPublisherFragment fragment;
    private final int maxTextLength = 600;
    private final int maxSize = 1024;

    public StatusPublisherTheme() {
    }

    @Override
    public void setup(InputPublisherFragment fragment) {
        viewHolder = fragment.getViews();
        this.fragment = fragment;
        viewHolder.statusToolsLayout.setVisibility(View.VISIBLE);
        if (fragment.isSyncEnabled()) {
            fragment.applySyncState();
        }
        viewHolder.atFriendsButton.setVisibility(View.VISIBLE);
        viewHolder.topicButton.setVisibility(View.VISIBLE);
        // inserts "##" at the cursor and places the cursor between the marks
        viewHolder.topicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = viewHolder.editText.getText();
                // For a cursor index of 5, "##" lands at 5 and 6 and the new selection is 6,
                // between the marks. setText comes before setSelection so the position applies to
                // the updated content.
                int cursorIndex = viewHolder.editText.getSelectionStart();
                Log.d("Dev_Publisher" , "cursorIndex = " + cursorIndex);
                editable.insert(cursorIndex , "##");
                viewHolder.editText.setText(editable);
                viewHolder.editText.setSelection(cursorIndex + 1);
                Methods.showSoftInput(viewHolder.editText);
            }
        });
    }

    @Override
    public View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic is submitted before the picker opens or the text is sent.
                StatisticsLog.PUBLISH_STATUS.log().setType("4").submit();
                fragment.openAtFriendsPicker();
                fragment.sendText();
            }
        };
    }
}
