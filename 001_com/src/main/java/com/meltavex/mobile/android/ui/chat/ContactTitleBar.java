package com.meltavex.mobile.android.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The title bar above the contact list; ChatContactAdapter writes the online count into it.
 */
public class ContactTitleBar extends FrameLayout {

    private TextView titleView;

    public ContactTitleBar(Context context) {
        super(context);
        init(context);
    }

    public ContactTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
