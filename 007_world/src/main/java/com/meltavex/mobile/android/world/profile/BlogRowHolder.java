/*
 * Binds a blog section: title, summary and cover image, then adjusts how many lines the summary
 * may use. getSummary and getImageUrl are the hooks VideoRowHolder overrides, so the same bind can
 * fill a video section from different fields. The holder lives in the view's tag, and the click
 * listener set in the constructor reads the item through viewHolder.
 */
package com.meltavex.mobile.android.world.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ReducableImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;

class BlogRowHolder
{
  private AutoAttachRecyclingImageView coverImage;
  TextView titleView;
  TextView summaryView;
  private String placeholderText;
  protected MessageItemViewHolder viewHolder;
  
  BlogRowHolder(MessageItemViewHolder viewHolder, View view, String placeholderText)
  {
    this.viewHolder = viewHolder;
    coverImage = (AutoAttachRecyclingImageView)view.findViewById(R.id.cover);
    titleView = (TextView)view.findViewById(R.id.title);
    summaryView = (TextView)view.findViewById(R.id.summary);
    view.setOnClickListener(new BlogClickListener(this));
    this.placeholderText =  placeholderText;
  }
  
  public static void bindBlog(MessageItemViewHolder viewHolder, View view, MessageItem item){
    BlogRowHolder holder = (BlogRowHolder)view.getTag();
    if(holder == null){
      holder = new BlogRowHolder(viewHolder, view, "订阅号主页:日志预览图");
      view.setTag(holder);
    }
    
    holder.bind(item);
  }

  protected String getSummary(NewsfeedItem item){
    return item.getDescription();
  }
  
  protected final void bind(MessageItem item){
    final NewsfeedItem newsfeedItem = item.newsfeedItem;
    titleView.setText(newsfeedItem.getTitle());
    summaryView.setText(getSummary(newsfeedItem));
    String url = getImageUrl(item);
    // A blank url hides the cover so the text takes its place; otherwise the frame drawables stand
    // in while the image loads and if it fails.
    if(TextUtils.isEmpty(url)){
      coverImage.setVisibility(View.GONE);
    }else{
      coverImage.setVisibility(View.VISIBLE);
      LoadOptions options = new LoadOptions();
      options.stubImage = R.drawable.ic_photo_frame;
      options.imageOnFail = R.drawable.ic_photo_frame_load_fail;
      options.animationForAsync = true;
      ReducableImageUtil.loadImage(url,
          coverImage, options,
          placeholderText);
    }
    
    // The summary line-limit check runs in SummaryLinesTask's onPostExecute, a later UI-thread
    // step after this bind has returned.
    new SummaryLinesTask(this).execute();
    
  }
  
  protected String getImageUrl(MessageItem item){
    return item.url;
  }

}
