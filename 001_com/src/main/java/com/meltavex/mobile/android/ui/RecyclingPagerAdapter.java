/*
 * PagerAdapter whose pages come from the subclass's createView and whose removed pages go to a
 * RecycleBin. instantiateItem adds a view from createView to the container and returns that same
 * view as the page key, so isViewFromObject compares by identity. destroyItem removes the view and
 * gives it to the bin under view type 0. notifyDataSetChanged scraps the bin's active views before
 * the normal refresh. The page methods are final, so subclasses supply only createView.
 */
package com.meltavex.mobile.android.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.view.RecycleBin;

public abstract class RecyclingPagerAdapter
  extends PagerAdapter
{
  private static int IGNORE_ITEM_VIEW_TYPE = -1;
  private final RecycleBin recycleBin;
  
  public RecyclingPagerAdapter()
  {
    this(new RecycleBin());
  }

  private RecyclingPagerAdapter(RecycleBin bin)
  {
    recycleBin = bin;
    // One view type is configured, matching the 0 from getDefaultViewType.
    recycleBin.setViewTypeCount(1);
  }

  public abstract View createView();

  private static int getDefaultViewType() {
    return 0;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    View view = (View)object;
    container.removeView(view);
    int i = getDefaultViewType();
    recycleBin.addScrapView(view, position, i);
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    int i = getDefaultViewType();
    recycleBin.getScrapView(position, i);

    View view = createView();

    container.addView(view);
    return view;
  }

  private static int getViewTypeCount() {
    return 1;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public void notifyDataSetChanged()
  {
    recycleBin.scrapActiveViews();
    super.notifyDataSetChanged();
  }
}
