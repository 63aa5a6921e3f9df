/*
 * Adapter observer: a content change sets dataChanged under the list's lock so the next onLayout
 * rebuilds children at the current offset. Invalidation resets the list fully. Both cases then
 * request a redraw and a layout.
 */
package com.meltavex.mobile.android.shortvideo.ui.components;

import android.database.DataSetObserver;

class CoverHorizontalListView$1 extends DataSetObserver
{
    private CoverHorizontalListView listView;

    CoverHorizontalListView$1(CoverHorizontalListView listView)
    {
      this.listView = listView;
    }

    public void onChanged()
    {
      synchronized (this.listView)
      {
        this.listView.dataChanged = true;
      }
      this.listView.invalidate();
      this.listView.requestLayout();
    }
    
    public void onInvalidated()
    {
      this.listView.reset();
      this.listView.invalidate();
      this.listView.requestLayout();
    }
}
