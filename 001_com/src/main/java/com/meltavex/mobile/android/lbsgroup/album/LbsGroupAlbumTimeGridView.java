package com.meltavex.mobile.android.lbsgroup.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LbsGroupAlbumTimeGridView extends GridView {

    public LbsGroupAlbumTimeGridView(Context context) {
        super(context);
    }

    public LbsGroupAlbumTimeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LbsGroupAlbumTimeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 使gridview显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold beside its two mode
        // bits; with AT_MOST the grid measures every row instead of scrolling.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
