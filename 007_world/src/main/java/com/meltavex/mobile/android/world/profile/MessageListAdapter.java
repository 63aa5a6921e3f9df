/*
 * Backs a list of message rows built from MessageItem objects. Rows are either grouped by day
 * under date headers (list mode) or grouped by account (account mode). Items are copied into the
 * adapter's own list and sorted newest first in list mode only. getView binds each row together
 * with its previous and next items, so the row holder can decide headers, footers, account rows
 * and dividers. While scrolling, updatePinnedHeader places a floating date header worked out by
 * getPinnedHeaderInfo. It also shows a toast when the bottom is reached with no more data. The
 * static helpers open photos, videos and blogs for the row classes.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.profile.BaseProfileFragmentV2;
import com.meltavex.mobile.android.profile.ListViewForCover;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MessageListAdapter extends BaseAdapter implements BaseProfileFragmentV2.OnScrollListenerInvoked
{
  private static final String CLASS_TAG = "MessageListAdapter";
  
  static final String TAG = "sample.user:" + MessageListAdapter.class.getSimpleName();

  /**
   * Static, so it is shared by every adapter and row; the constructor and setAccountMode both
   * overwrite it, and the last call wins.
   */
  protected static boolean accountMode = false;
  
  public static void setAccountMode(boolean mode){
    accountMode = mode; 
  }
  
  private BaseActivity activity;
  
  private ArrayList<MessageItem> items;
  
  /**
   * Returns null for any index at or past the end, which the pinned header code uses to hide the
   * header; a negative index still throws from the list.
   */
  private MessageItem getItemAt(int position){
    if(position < items.size()){
      return items.get(position);
    }
    return null;
  }
  /**
   * Resting line for the pinned header, 50dp in pixels plus one; a row whose bottom is at or above
   * it counts as scrolled past it.
   */
  private int pinnedOffset = Methods.dipToPx(50) + 1;
  /**
   * Works out the text, visibility and vertical offset of the floating date header from the first
   * visible list position. List position p shows item p - 1, so at position 0 the header appears
   * only once the first child has scrolled up to the line. When the next date group's row comes
   * within one header height of the line, the offset follows that row's bottom. The header is then
   * pushed up instead of overlapping the row.
   */
  private PinnedHeaderDisplayInfo getPinnedHeaderInfo(AbsListView view, int position) {
      PinnedHeaderDisplayInfo info = new PinnedHeaderDisplayInfo(this);
      if (position == 0) {
          if (view.getChildAt(0).getBottom() <= pinnedOffset
                  && getItemAt(0) != null) {
            info.mVisibility = View.VISIBLE;
            info.offsetY = pinnedOffset;
            info.mText = getItemAt(0).dateText;
          }else{
            info.mVisibility = View.GONE;
          } 
      }else{
          info.mVisibility = View.VISIBLE;
          position -= 1 ;
          MessageItem item = getItemAt(position);
          if(item == null){
            info.mVisibility = View.GONE;
          }else{
            String text = item.dateText;
            info.mText = text;
            int bottom = view.getChildAt(0).getBottom();
            int dateRowHeight = (int)activity.getResources().getDimension(R.dimen.message_date_row_date);
            int minBottom = pinnedOffset + dateRowHeight;
            // The first child is past the line, so the second child's bottom decides whether the
            // next group is pushing the header.
            if(bottom <= pinnedOffset) {
              int topBottom = view.getChildAt(1).getBottom();
              // For example, with pinnedOffset 101 and dateRowHeight 40, minBottom is 141. A
              // second child bottom of 120 under a different date gives offsetY 120 - 40 = 80,
              // which updatePinnedHeader turns into a top of -20.
              if(topBottom <= minBottom){
                item = getItemAt(position+1);
                if(item == null){
                  info.mVisibility = View.GONE;
                }else{
                  // Same date as the next item, so the item after that decides whether the header
                  // stays at the line or follows the second child.
                  if(text.equals(item.dateText)){
                    item = getItemAt(position+2);
                    if(item == null){
                      info.mVisibility = View.GONE;
                    }else{
                      if(text.equals(item.dateText)){
                        info.offsetY = pinnedOffset;
                      }else{
                        info.offsetY = topBottom - dateRowHeight;
                      }
                    }
                  }else{
                    info.offsetY = topBottom - dateRowHeight;
                  }
                }
              }else{
                // The second child is still more than a header height below the line, so the
                // header rests at the line and shows the next item's date.
                info.offsetY = pinnedOffset;
                item = getItemAt(position+1);
                if(item == null){
                  info.mVisibility = View.GONE;
                }else{
                  info.mText = item.dateText;
                }
              }
            }else{
              // The first child has not reached the line but is within one header height of it.
              if(bottom <= minBottom){
                item = getItemAt(position+1);
                if(item == null){
                  info.mVisibility = View.GONE;
                }else{
                  if(text.equals(item.dateText)){
                    info.offsetY = pinnedOffset;
                  }else{
                    info.offsetY = bottom - dateRowHeight;
                  }
                }  
              }else{
                info.offsetY = pinnedOffset;
              }
            }
          }
      }
      return info;
  }
  @Override
  public final void updatePinnedHeader(AbsListView view, int position, int visibleItemCount, int totalItemCount, View pinnedHeader){
    boolean showToast = false;
    if (pinnedHeader != null && view instanceof ListViewForCover) {
      PinnedHeaderDisplayInfo info = getPinnedHeaderInfo(view, position);
      pinnedHeader.setVisibility(info.mVisibility);
      if(info.mVisibility == View.VISIBLE){
        final int pinnedHeaderWidth = pinnedHeader.getWidth();
        final int pinnedHeaderHeight = pinnedHeader.getHeight();
        // Subtracting pinnedOffset - 1 maps the resting offset to a top of 1 pixel; a pushed
        // header moves up by the same amount.
        info.offsetY -= (pinnedOffset - 1);
        pinnedHeader.layout(0, info.offsetY, pinnedHeaderWidth, pinnedHeaderHeight + info.offsetY);
        HeaderRowHolder.bindHeader(pinnedHeader, info.mText);
      } 

      // show a toast when the end of the list is reached and there is no more data.
        if (!this.hasMore && !this.isEmpty() &&
                (visibleItemCount > 0) && (totalItemCount > 0) &&
                position + visibleItemCount >= totalItemCount){
            // The last visible child must end exactly at the list's bottom edge, so the toast
            // shows only when the last row is fully in view at the bottom.
            View footView = view.getChildAt(visibleItemCount - 1);
            if (footView != null && footView.getBottom() == view.getHeight()) {
                showToast = true;
            }
        }
        if (showToast) {
            Methods.showToast(activity.getResources().getString(
                    R.string.blog_hint_tip7), true);
        }
    
    }
      
  }
  
  /**
   * Used only by sortItems; the order is the reversed time text described in
   * DescendingTimeComparator.
   */
  private final Comparator<MessageItem> timeComparator = new DescendingTimeComparator(this);
  
  public MessageListAdapter(BaseActivity activity, boolean accountMode){
    this.activity = activity;
    this.items = new ArrayList<MessageItem>();
    MessageListAdapter.accountMode = accountMode;
  }
  
  /**
   * Set by the owner; while false, reaching the end of the list shows the no-more-data toast.
   */
  public boolean hasMore = true;
  
  /**
   * Replaces the whole list with a copy of the given items; null or empty input clears it. Sorting
   * runs only in list mode, where isNewGroup needs items of one date to sit next to each other.
   * Account mode keeps the given order.
   */
  public final synchronized void setItems(ArrayList<MessageItem> items){
    if(items != null && items.size() != 0){
      this.items.clear();
      this.items.addAll(items);
    }else{
      this.items.clear();
    }
    if(!accountMode){
      sortItems();
    }
    notifyDataSetChanged();
  }
  
  /**
   * Appends to the current list and re-sorts everything in list mode. Null or empty input changes
   * nothing and skips the change notification.
   */
  public final synchronized void addItems(ArrayList<MessageItem> items){
    if(items != null && items.size() != 0){
      this.items.addAll(items);
      if(!accountMode){
        sortItems();
      }
      notifyDataSetChanged();
    }
  }
  
  private void sortItems(){
    Collections.sort(items, timeComparator);
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return getItemAt(position);
  }

  @Override
  public long getItemId(int position)
  {
    return 0;
  }
  /**
   * A row starts a new group at position 0, or when its group text differs from the previous
   * row's. A null text on either side means no new group.
   */
  private boolean isNewGroup(int position) {
    if(position == 0)
      return true;

    if(0 <= position && position < items.size()){
      BaseProfileFragmentV2.PinnedAbleItem item = this.getItemAt(position);
      BaseProfileFragmentV2.PinnedAbleItem pre = this.getItemAt(position-1);
      if(item == null || pre == null)
        return false;
      
      String groupText = item.getGroupText();
      String preText = pre.getGroupText();
      if(groupText != null && preText != null)
        return !groupText.equals(preText);
      
      return false;
    }else{
      return false;
    }
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    MessageItemViewHolder holder = null;
    
    // A new view gets a fresh MessageItemViewHolder stored in its tag; a recycled view brings its
    // holder back, and bind then rewrites that holder's state.
    if(convertView == null){
      convertView = View.inflate(activity, R.layout.message_item, null);
      holder = new MessageItemViewHolder(activity, convertView);
      convertView.setTag(holder);
    }else{
      holder = (MessageItemViewHolder)convertView.getTag();
    }

    MessageItem item = items.get(position);
    MessageItem pre = (position > 0) ? items.get(position-1) : null;
    MessageItem post = (position < items.size() -1) ? items.get(position+1) : null;
    
    // Header and footer are set before bind, because bind reads the header's visibility to place
    // the account spacer.
    boolean isFirstInAGroup = isNewGroup(position);
    // if first item in a time group.
    if(isFirstInAGroup && (!accountMode)){
      holder.showHeader(item.dateText);
    }else{
      holder.hideHeader();
    }

    boolean isLast = (position == this.getCount() - 1);
    if(isLast && (!accountMode)){  
      holder.showFooter();
    }else{
      holder.hideFooter();
    }
    
    holder.bind(item, pre, post);

    return convertView;
  }

  // opens the album of the given feed item
  static void jumpToPhotos(BaseActivity activity, NewsfeedItem newsfeedItem){
    // Passes the feed item's user id, user name, source id and title; the remaining arguments are
    // fixed values.
    PhotosNew.show(activity, 
        newsfeedItem.getUserId(),
        newsfeedItem.getUserName(),
        newsfeedItem.getSourceId(),
        0,
        newsfeedItem.getTitle(),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        0,
        "",
        0,
        0,
        -100,
        1);
  }
  
  /**
   * Requires getImageUrls to return at least one url, since its first entry is passed as the
   * preview image.
   */
  static void jumpToVideo(BaseActivity activity, NewsfeedItem newsfeedItem){
    Log.v(TAG, "jumpToVideo:"+newsfeedItem.getVideoPageUrl());
    VideoWebViewActivity.show(RenrenApplication.getContext(),
        activity.getResources().getString(R.string.video_webview_20110920_01),
        newsfeedItem.getTitle(),
        newsfeedItem.getVideoPageUrl(),
        newsfeedItem.getImageUrls()[0],
        newsfeedItem.getVideoSwfUrl(),
        false
    );      
  }

  /**
   * Opens the blog content with the item's fields and its time formatted as text.
   */
  static void jumpToBlog(NewsfeedItem newsfeedItem){
    Log.v(TAG, "jumpToBlog:"+newsfeedItem);
    BlogContentFragment.show(
        RenrenApplication.getContext(),
        newsfeedItem.getUserId(),
        newsfeedItem.getUserName(),
        newsfeedItem.getSourceId(),
        newsfeedItem.getTitle(),
        newsfeedItem.getDescription(),
        DateFormat.formatTime(newsfeedItem.getTime()),
        newsfeedItem.getType(),
        BlogContentFragment.SOURCE_DEFAULT
        );
  }
  
  /**
   * Does nothing when the item has no photo ids, or when there are no more than position ids. For
   * example, thumbnail index 3 of a three-photo album opens nothing.
   */
  static void openPhoto(NewsfeedItem item, int position){
    long ids[] = item.getPhotoIds();
    if(ids != null){
      if(ids.length > position){
        long id = ids[position];
        RenrenPhotoActivity.show(
            RenrenApplication.getContext(),
            item.getUserId(),
            item.getUserName(),
            item.getSourceId(),
            item.getTitle(),
            id,
            0,
            null,
            1
            );
      }
    }
  }

  /**
   * Applies the same end-of-list test that updatePinnedHeader uses for its toast.
   */
  private boolean shouldLoadMore(AbsListView view, int firstVisibleItem,
          int visibleItemCount, int totalItemCount) {
      boolean load = false;
      if (!this.hasMore && !this.isEmpty() && (visibleItemCount > 0)
              && (totalItemCount > 0)
              && firstVisibleItem + visibleItemCount >= totalItemCount) {
          View footView = view.getChildAt(visibleItemCount - 1);
          if (footView != null && footView.getBottom() == view.getHeight()) {
              load = true;
          }
      }
      return load;
  }

  @Override
  public final void onScrollFinished() {
  }
}
