/*
 * Holds the views of one recycled message row and lays the row out from the current item and its
 * neighbours. bind decides whether an account row is drawn above the content, which of its top,
 * middle and bottom spacers show, and whether the divider below shows. It then picks one content
 * section (video, album or blog) by feed type and hands it to that section's holder. The adapter
 * calls showHeader or hideHeader before bind, because bind reads the header's visibility. The
 * activity is a static field that every other row class reads.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

class MessageItemViewHolder
{
  MessageItem item;
  /**
   * Static, so each new holder overwrites it; listeners, toasts and row holders across the package
   * read this one value.
   */
  static BaseActivity activity;
  private View headerView;
  View accountView;
  private View accountTop;
  private View accountMiddle;
  private View accountBottom;
  private View divider;
  private View videoView;
  private View albumView;
  private View blogView;
  private View footerView;
  /**
   * The content section now visible in this recycled row; showSection hides it when an item of
   * another type is bound.
   */
  private View currentSection;
  
  public MessageItemViewHolder(BaseActivity activity, View view){
    this.activity = activity;
    headerView = view.findViewById(R.id.header);
    
    blogView = view.findViewById(R.id.blog);
    albumView = view.findViewById(R.id.album);
    videoView = view.findViewById(R.id.video);
    footerView = view.findViewById(R.id.footer);
    accountView = view.findViewById(R.id.account);
    accountTop = view.findViewById(R.id.top);
    accountMiddle = view.findViewById(R.id.middle);
    accountBottom = view.findViewById(R.id.bottom);
    divider = view.findViewById(R.id.row_divider);
  }
 
  private void updateDivider(MessageItem current, MessageItem next){
    if(MessageListAdapter.accountMode){
      if(next != null && (next.accountId == current.accountId))
        hideDivider();
      else
        showDivider();
      
      if(current != null && next != null && current.isHot && next.isHot){
        hideDivider();
      }
        
    }else{
      if(next == null || (!Methods.isSameDay(next.newsfeedItem.getTime(), current.newsfeedItem.getTime()))){  
        showDivider();
      }
    }
  }
  
  /**
   * Applies the same account row rule that bind applies inline.
   */
  private void updateAccountRow(MessageItem current, MessageItem pre, MessageItem next){
    if(!MessageListAdapter.accountMode || ((!current.isHot) && (pre != null && current.accountId == pre.accountId))){
      accountView.setVisibility(View.GONE);
      accountTop.setVisibility(View.GONE);
      accountMiddle.setVisibility(View.GONE);
      if(headerView.getVisibility() == View.VISIBLE)
        accountBottom.setVisibility(View.GONE);
      else
        accountBottom.setVisibility(View.VISIBLE);
    }else{
      accountView.setVisibility(View.VISIBLE);
      if(pre == null){
        accountTop.setVisibility(View.GONE);
        accountMiddle.setVisibility(View.VISIBLE);
        accountBottom.setVisibility(View.GONE);
      }else{
        if(pre != null && current.isHot && pre.isHot){
          accountTop.setVisibility(View.GONE);
          accountMiddle.setVisibility(View.GONE);
          accountBottom.setVisibility(View.VISIBLE);
        }else{
          accountTop.setVisibility(View.VISIBLE);
          accountMiddle.setVisibility(View.VISIBLE);
          accountBottom.setVisibility(View.GONE);
        }
      }
      
      AccountRowHolder.bind(this, accountView, current, pre);
    }
  }

  private void hideAccountRow(){
    accountView.setVisibility(View.GONE);
    accountTop.setVisibility(View.GONE);
    accountMiddle.setVisibility(View.GONE);
    if(headerView.getVisibility() == View.VISIBLE)
      accountBottom.setVisibility(View.GONE);
    else
      accountBottom.setVisibility(View.VISIBLE);
  }
  
  private void showAccountRow(MessageItem current, MessageItem pre){
      accountView.setVisibility(View.VISIBLE);
      if(pre == null){
        accountTop.setVisibility(View.GONE);
        accountMiddle.setVisibility(View.VISIBLE);
        accountBottom.setVisibility(View.GONE);
      }else{
        if(pre != null && current.isHot && pre.isHot){
          accountTop.setVisibility(View.GONE);
          accountMiddle.setVisibility(View.GONE);
          accountBottom.setVisibility(View.VISIBLE);
        }else{
          accountTop.setVisibility(View.VISIBLE);
          accountMiddle.setVisibility(View.VISIBLE);
          accountBottom.setVisibility(View.GONE);
        }
      }
      
      AccountRowHolder.bind(this, accountView, current, pre);
  }
  
  private void hideDivider(){
    divider.setVisibility(View.GONE);
  }
  private void showDivider(){
    divider.setVisibility(View.VISIBLE);
  }

  /**
   * Hides only the previously shown section, so switching types in a recycled row never leaves two
   * sections visible. Binding the same type again changes nothing.
   */
  private void showSection(View section){
    if(currentSection != section){
      
      if(currentSection != null){
        currentSection.setVisibility(View.GONE);
      }
      
      currentSection = section;
      section.setVisibility(View.VISIBLE);
    }
  }
  
  // in accountMode, different account item will show together, else, will have different header and footer. 
  public final void bind(MessageItem current, MessageItem pre, MessageItem next){
    
    this.item = current;
    int type = current.newsfeedItem.getType();
    
    // set account & divider
    if(!MessageListAdapter.accountMode || ((!current.isHot) && (pre != null && current.accountId == pre.accountId))){
      // Reached in list mode, or in account mode when a non-hot item continues the previous item's
      // account. When a date header is visible, the bottom spacer is hidden as well.
      accountView.setVisibility(View.GONE);
      accountTop.setVisibility(View.GONE);
      accountMiddle.setVisibility(View.GONE);
      if(headerView.getVisibility() == View.VISIBLE)
        accountBottom.setVisibility(View.GONE);
      else
        accountBottom.setVisibility(View.VISIBLE);
    }else{
      accountView.setVisibility(View.VISIBLE);
      // The first row gets only the middle spacer. A hot row after a hot row gets only the bottom
      // spacer, keeping hot accounts in one block. Any other new account gets top and middle.
      if(pre == null){
        accountTop.setVisibility(View.GONE);
        accountMiddle.setVisibility(View.VISIBLE);
        accountBottom.setVisibility(View.GONE);
      }else{
        if(pre != null && current.isHot && pre.isHot){
          accountTop.setVisibility(View.GONE);
          accountMiddle.setVisibility(View.GONE);
          accountBottom.setVisibility(View.VISIBLE);
        }else{
          accountTop.setVisibility(View.VISIBLE);
          accountMiddle.setVisibility(View.VISIBLE);
          accountBottom.setVisibility(View.GONE);
        }
      }
      
      // Binds name, avatar and follow button; pre lets AccountRowHolder hide its own divider
      // inside a run of hot rows.
      AccountRowHolder.bind(this, accountView, current, pre);
    }
    
    // In account mode the divider separates accounts. It is hidden when the next item has the same
    // account id, or when both this item and the next are hot.
    if(MessageListAdapter.accountMode){
      if(next != null && (next.accountId == current.accountId))
        hideDivider();
      else
        showDivider();
      
      if(current != null && next != null && current.isHot && next.isHot){
        hideDivider();
      }
        
    }else{
      // In list mode the divider is shown after the last row and wherever the next item falls on a
      // different day.
      if(next == null || (!Methods.isSameDay(next.newsfeedItem.getTime(), current.newsfeedItem.getTime()))){  
        showDivider();
      }
    }


    // bind datas
    switch(type){
    // Type 110 uses the video section, 709 the album section and 601 the blog section; any other
    // type switches no section.
    case 110:
    {
      showSection(videoView);
      VideoRowHolder.bindVideo(this, videoView, current);
    }
      break;
    case 709:
    {
      showSection(albumView);
      AlbumRowHolder.bind(this, albumView, current);
    }
      break;
    case 601:
    {
      showSection(blogView);
      BlogRowHolder.bindBlog(this, blogView, current);
    }
      break;
    }

  }


  /**
   * Called by the adapter for rows that do not start a date group, and for every row in account
   * mode.
   */
  public final void hideHeader(){
    headerView.setVisibility(View.GONE);
  }
  
  public final void showFooter(){
    footerView.setVisibility(View.VISIBLE);
  }
  
  public final void hideFooter(){
    footerView.setVisibility(View.GONE);
  }
  
  /**
   * Must run before bind, so that bind sees the header as visible when choosing the bottom spacer.
   */
  public final void showHeader(String dateText){
    headerView.setVisibility(View.VISIBLE);
    HeaderRowHolder.bindHeader(headerView, dateText);
  }
}
