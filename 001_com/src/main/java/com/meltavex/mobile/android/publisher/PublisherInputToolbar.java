package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The tool row under the publisher's input. Its first child is the row of buttons; the children
 * after it are the panels the buttons open (emotions, more tools), of which at most one shows.
 */
public class PublisherInputToolbar extends LinearLayout {

    public PublisherInputToolbar(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PublisherInputToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublisherInputToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Closes every panel; the button row stays. */
    public void hidePanels() {
        for (int i = 1; i < getChildCount(); i++) {
            View panel = getChildAt(i);
            panel.setVisibility(GONE);
        }
    }
}
