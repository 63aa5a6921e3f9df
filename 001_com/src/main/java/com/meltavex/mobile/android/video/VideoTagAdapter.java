/*
 * Shows a tag list as ViewPager pages of eight tags, each page a four-column GridView. Every page
 * has its own TagAdapter over a sublist and a click listener that writes into the shared
 * selectedTags, capped at two. All pages are built once in the constructor. instantiateItem and
 * destroyItem only attach and detach those cached views. scrollToItem posts a delayed task that
 * simulates a click to preselect one tag.
 */
package com.meltavex.mobile.android.video;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.publish.TagInfoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoTagAdapter extends PagerAdapter
{
  private static final int PAGE_SIZE = 8;
  private static final int COLUMN_COUNT = 4;
  /**
   * Static, so getCount on every instance returns the count from the most recent build.
   */
  private static int pageCount = 0;
  private ArrayList<TagInfoItem> tagItems = new ArrayList<TagInfoItem>();
  private Activity mActivity;
  List<GridView> pages;
  /**
   * Selected tag titles, read and changed by the page click listeners and capped at two by them.
   */
  ArrayList<String> selectedTags = new ArrayList<String>();
  private VideoTagAdapter$AddTagListener addTagListener;
  private ViewGroup.LayoutParams layoutParams;
  private int unusedIndex = 0;
  private int verticalSpacing = Methods.dpToPx(10);

  private VideoTagAdapter(Activity activity, ArrayList<TagInfoItem> tagItems, VideoTagAdapter$AddTagListener listener)
  {
    this.mActivity = activity;
    this.tagItems = tagItems;
    this.addTagListener = listener;
    initPages(activity, PAGE_SIZE, COLUMN_COUNT, verticalSpacing);
  }

  /**
   * Page count is the ceiling of size over pageSize: 19 tags give 19 / 8 = 2 with a remainder of
   * 3, so 3 pages, and the last holds items 16 to 18.
   */
  private void initPages(Activity activity, int pageSize, int columnCount, int verticalSpacing)
  {
    this.mActivity = activity;

    pages = new ArrayList<GridView>();

    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Compute page count
     */
    pageCount = tagItems.size() % pageSize == 0 ? tagItems.size() / pageSize : tagItems.size() / pageSize + 1;
    /**
     * Init pages
     */
    for (int pageIndex = 0; pageIndex < pageCount; pageIndex++)
    {
      final GridView mGridView = (GridView)View.inflate(mActivity, R.layout.video_tag_grid, null);

      mGridView.setNumColumns(COLUMN_COUNT);
      mGridView.setVerticalSpacing(verticalSpacing);
      
      // subList is a view backed by tagItems, not a copy, so tagItems must not change size once
      // the pages exist.
      final List tagList = tagItems
          .subList(pageIndex * pageSize, Math.min((pageIndex + 1) * pageSize, tagItems.size()));

      mGridView.setAdapter(new TagAdapter(mActivity, tagList));
      mGridView.setOnItemClickListener(new VideoTagAdapter$1(this, tagList));
      pages.add(mGridView);
    }
  }

  static VideoTagAdapter$AddTagListener getAddTagListener(VideoTagAdapter adapter)
  {
    return adapter.addTagListener;
  }

  /**
   * Negative ids return -1 without searching; otherwise this returns the first index whose id
   * matches, or -1.
   */
  private int indexOfTagId(int content_id)
  {
    if (content_id < 0)
      return -1;

    for (int i = 0; i < tagItems.size(); i++)
    {
      if (tagItems.get(i).id == content_id)
        return i;
    }
    return -1;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView(pages.get(position));
  }

  /**
   * Retry counter for the delayed click task. It starts at 0 for each adapter and is shared across
   * scrollToItem calls.
   */
  int cycle = 0;

  /**
   * Negative positions are ignored. The new Handler posts on the calling thread's looper, and the
   * 300 ms delay gives the grid time to create its child views.
   */
  public final void scrollToItem(int position)
  {
    if (pages == null || pages.size() == 0 || position > tagItems.size()){
      return;
    }
    if(position >= 0){
      Handler handler = new Handler();
      handler.postDelayed(new VideoTagAdapter$2(this, position), 300);
    }
  }

  @Override
  public int getCount()
  {
    return pageCount;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // A view can have only one parent, so a page still held by a ViewPager is detached before it
    // is added. The page itself is returned, which fits the identity check in isViewFromObject.
    GridView mGridView = pages.get(position);
    if (mGridView.getParent() instanceof ViewPager)
    {
      ((ViewPager)mGridView.getParent()).removeView(mGridView);
    }
    container.addView(mGridView);
    return mGridView;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

}
