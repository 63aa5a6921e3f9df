/*
 * Builds ViewPager pages of styled tag TextViews, one FlowLayout page per split. Each split gives
 * an inclusive range of indexes into tagItems. Every tag's click listener writes into the shared
 * selectedTags, capped at two, and reports changes to the listener. The tag whose id equals the
 * selected id gets a posted click, so it starts out selected through the same path. All pages are
 * built once in the constructor and later attached or detached by the pager.
 */
package com.meltavex.mobile.android.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.info.FlowLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.entity.TagSplitModel;
import com.meltavex.mobile.android.video.publish.TagInfoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoTagInfoAdapter extends PagerAdapter
{
  
  /**
   * Static and public; holds the page count of the most recently built adapter.
   */
  public static int pageCount = 0;
  private ArrayList<TagInfoItem> tagItems = new ArrayList<TagInfoItem>();
  private Activity mActivity;
  private List<LinearLayout> pageLayouts;
  ArrayList<String> selectedTags = new ArrayList<String>();
  VideoTagInfoAdapter$AddTagListener listener;
  /**
   * Used as scratch during the build; after the build this and flowLayout refer to the last page.
   */
  private LinearLayout currentLayout;
  private FlowLayout flowLayout;
  private int selectedTagId;
  private ArrayList<TagSplitModel> tagSplits;

  /**
   * buildPages reads tagItems, tagSplits and selectedTagId, so it must run after they are
   * assigned.
   */
  public VideoTagInfoAdapter(Activity activity, ArrayList<TagInfoItem> tagItems, ArrayList<TagSplitModel> splits, int selected_tag_id, VideoTagInfoAdapter$AddTagListener listener)
  {
    this.mActivity = activity;
    this.tagItems = tagItems;
    this.listener = listener;
    this.tagSplits = splits;
    this.selectedTagId = selected_tag_id;
    buildPages(activity);
  }

  /**
   * 将创建的标签视图与指定的位置(index)进行匹配，如果index为该视图的位置，则实现点击事件
   * @param index 模拟被点击视图的位置
   * @param position 当前创建到的标签的位置
   * @param tagView  标签视图
   */
  private void postClickIfMatch(final int index, final int position, TextView tagView)
  {
    if (index >= 0 && index == position)
    {
      tagView.post(new VideoTagInfoAdapter$2(this, tagView));
    }
  }

  /**
   * Sizes are converted from dp, and the text is 12sp on a single line, at most 10 ems wide and
   * cut at the end. The text colour is a color state list, so setSelected changes how the tag
   * looks.
   */
  public static TextView createTagView(String title, Context context)
  {
    TextView tagView = new TextView(context);
    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = Methods.dpToPx(15);
    layoutParams.topMargin = Methods.dpToPx(15);
    tagView.setMaxHeight(Methods.dpToPx(30));
    tagView.setPadding(Methods.dpToPx(13), Methods.dpToPx(5), Methods.dpToPx(13), Methods.dpToPx(5));
    ColorStateList color = RenrenApplication.getContext().getResources().getColorStateList(R.color.video_tag_text_color);
    tagView.setTextColor(color);
    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    tagView.setSingleLine(true);
    tagView.setMaxEms(10);
    tagView.setEllipsize(TextUtils.TruncateAt.END);
    tagView.setText(title);
    tagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.vedio_tag_bg_selector));
    tagView.setLayoutParams(layoutParams);
    return tagView;
  }

  /**
   * Example: with splits 0 to 5 and 6 to 9, the first page holds six tags and the second four. If
   * the selected id belongs to item 7, the second tag on page two gets the posted click. The
   * selected index is computed once, before the loop.
   */
  private void buildPages(Activity activity)
  {
    this.mActivity = activity;
    pageLayouts = new ArrayList<LinearLayout>();
  
    /**
     * Compute page count
     */
    pageCount = tagSplits.size();
    int index = indexOfTagId(selectedTagId);
    /**
     * Init pages
     */
    TextView tag;
    for (int pageIndex = 0; pageIndex < pageCount; pageIndex++)
    {
      currentLayout = (LinearLayout)View.inflate(mActivity, R.layout.video_tag_info_flow_layout, null);
      flowLayout = (FlowLayout)currentLayout.findViewById(R.id.video_tag_flow_layout);
      
      // endIndex is inclusive and must be below tagItems.size().
      for(int k = tagSplits.get(pageIndex).startIndex;k<=tagSplits.get(pageIndex).endIndex;k++){
        tag = createTagView(tagItems.get(k).title, mActivity);
        postClickIfMatch(index, k, tag);
        tag.setOnClickListener(new VideoTagInfoAdapter$1(this, tag));
        flowLayout.addView(tag);
      }
      pageLayouts.add(currentLayout);
    }
  }

 
  /**
   * Negative ids return -1; otherwise this returns the first matching index, or -1.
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
    container.removeView(pageLayouts.get(position));
  }

 

  @Override
  public int getCount()
  {
    // Equals the number of splits at build time, and unlike the static pageCount it belongs to
    // this instance.
    return pageLayouts.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    LinearLayout mLayout = pageLayouts.get(position);
    // The cached layout may still be held by a ViewPager and a view can have only one parent, so
    // it is detached first. The layout itself is returned, which fits the identity check in
    // isViewFromObject.
    if (mLayout.getParent() instanceof ViewPager)
    {
      ((ViewPager)mLayout.getParent()).removeView(mLayout);
    }
    container.addView(mLayout);
    return mLayout;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

}
