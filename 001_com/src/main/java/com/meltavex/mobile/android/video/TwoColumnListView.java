package com.meltavex.mobile.android.video;

import android.content.Context;
import android.util.AttributeSet;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;

public class TwoColumnListView extends MultiColumnListView
{
  public TwoColumnListView(Context context)
  {
    super(context);
  }

  public TwoColumnListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public TwoColumnListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // These widths are written after super.onMeasure, so they are the last values set.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    // Widths follow the portrait screen width, not the measure spec. For example, a width of 1080
    // with offset 30 gives two 525 px columns, the second starting at 555.
    int width = (Variables.screenWidthForPortrait - offset) / 2;

    columns[0].columnWidth = width;
    columns[0].columnLeft = 0;

    columns[1].columnWidth = width;
    columns[1].columnLeft = Variables.screenWidthForPortrait - width;
  }
}
