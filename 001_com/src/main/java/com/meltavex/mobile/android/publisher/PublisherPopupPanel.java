package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Panel that pops up over the publisher's input (the location list); setShowing shows or hides
 * it.
 */
public class PublisherPopupPanel extends FrameLayout {

    public PublisherPopupPanel(Context context) {
        super(context);
    }

    public PublisherPopupPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublisherPopupPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowing(boolean showing) {
        setVisibility(showing ? VISIBLE : GONE);
    }
}
