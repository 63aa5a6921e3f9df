/*
 * onLayout posts this while the scroller is still running, so each frame triggers another layout
 * that advances the scroll.
 */
package com.meltavex.mobile.android.shortvideo.ui.components;

class CoverHorizontalListView$2 implements Runnable
{
    private CoverHorizontalListView listView;
	
    CoverHorizontalListView$2(CoverHorizontalListView listView)
    {
      this.listView = listView;
    }
    
    public void run()
    {
      this.listView.requestLayout();
    }
}
