/*
 * Lays out the inherited multi-column list as exactly two equal columns whose sizes come from the
 * portrait screen width.
 */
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
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    // The column sizes are overwritten after the parent measures, using the stored portrait width
    // rather than the measure spec. With a width of 1080 and an offset of 20, each column is 530
    // wide and the second starts at 550, which leaves a 20 gap.
    int width = (Variables.screenWidthForPortrait - mColumnOffset) / 2;

    mColumns[0].mWidth = width;
    mColumns[0].mLeft = 0;

    mColumns[1].mWidth = width;
    mColumns[1].mLeft = Variables.screenWidthForPortrait - width;
  }
}
