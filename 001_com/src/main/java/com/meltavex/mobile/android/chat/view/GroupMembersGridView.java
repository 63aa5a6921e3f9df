package com.meltavex.mobile.android.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid of member heads that shows all its rows: it sits inside a scrolling settings page, so it
 * takes the height of all its cells instead of scrolling itself.
 */
public class GroupMembersGridView extends GridView {

    public GroupMembersGridView(Context context) {
        super(context);
    }

    public GroupMembersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupMembersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
