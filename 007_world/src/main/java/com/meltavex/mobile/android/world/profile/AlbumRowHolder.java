/*
 * Binds the album section of a message row: a title and up to four thumbnails in a row whose
 * height is set from the screen width. bind caches one holder in the view's tag, trims the feed
 * item's photo urls to at most four, and hands them to setPhotos. setPhotos shows one thumbnail
 * view per url and starts an image load for each. Tapping a thumbnail opens that photo by index;
 * tapping elsewhere on the row opens the album.
 */
package com.meltavex.mobile.android.world.profile;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ReducableImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class AlbumRowHolder
{
  private TextView titleView;
  private AutoAttachRecyclingImageView photoView1;
  private AutoAttachRecyclingImageView photoView2;
  private AutoAttachRecyclingImageView photoView3;
  private AutoAttachRecyclingImageView photoView4;
  
  /**
   * The click listeners read the item through this field when clicked, so they always act on the
   * item bound most recently.
   */
  MessageItemViewHolder viewHolder;
  private AlbumRowHolder(MessageItemViewHolder viewHolder, View view)
  {
    this.viewHolder = viewHolder;
    titleView = (TextView)view.findViewById(R.id.title);
    photoView1 = (AutoAttachRecyclingImageView) view.findViewById(R.id.photo1);
    photoView2 = (AutoAttachRecyclingImageView) view.findViewById(R.id.photo2);
    photoView3 = (AutoAttachRecyclingImageView) view.findViewById(R.id.photo3);
    photoView4 = (AutoAttachRecyclingImageView) view.findViewById(R.id.photo4);
    
    // Listeners are attached once here rather than on each bind, because they look up the current
    // item through viewHolder when clicked.
    view.setOnClickListener(new AlbumRowClickListener(this));
    photoView1.setOnClickListener(new AlbumPhotoClickListener0(this));
    photoView2.setOnClickListener(new AlbumPhotoClickListener1(this));
    photoView3.setOnClickListener(new AlbumPhotoClickListener2(this));
    photoView4.setOnClickListener(new AlbumPhotoClickListener3(this));
    
    View photoRow = view.findViewById(R.id.photo_row);
    int margin = (int)MessageItemViewHolder.activity.getResources().getDimension(R.dimen.message_album_photo_margin);
    int padding = (int)MessageItemViewHolder.activity.getResources().getDimension(R.dimen.message_album_photo_padding);
    DisplayMetrics dm = new DisplayMetrics(); 
    MessageItemViewHolder.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Row height is a quarter of the width left after three gaps between four photos and the
    // padding on both sides. For example, width 1080, margin 8 and padding 12 give (1080 - 24 -
    // 24) / 4 = 258 pixels.
    int height = (dm.widthPixels - margin*3 - padding*2)/4;
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
    photoRow.setLayoutParams(lp);
  }
  
  void openPhoto(int position){
    // Only album items (type 709) open a photo; MessageListAdapter.openPhoto also ignores
    // positions past the end of the item's photo id array.
    if(viewHolder.item.newsfeedItem.getType() == 709){
      MessageListAdapter.openPhoto(viewHolder.item.newsfeedItem, position);
    }
  }
  
  public static void bind(MessageItemViewHolder viewHolder, View view, MessageItem item){
    AlbumRowHolder holder = (AlbumRowHolder)view.getTag();
    
    if(holder == null){
      holder = new AlbumRowHolder(viewHolder, view);
      view.setTag(holder);
    }
    
    holder.setTitle(item.newsfeedItem.getTitle());
    
    String albumPhotos[] = item.newsfeedItem.getAlbumPhotoUrls();
    ArrayList<String> photos = null;
    // A null or empty url array leaves photos null, which setPhotos treats as no photos.
    if((albumPhotos != null) && (albumPhotos.length != 0)){
      photos = new ArrayList<String>();
      // Copies at most four urls, one for each thumbnail view. setPhotos indexes its fixed
      // four-view array from the iterator, so a longer list would run past that array.
      for (int j = 0; j < 4; j++) {
        if (j < albumPhotos.length) {
          photos.add(albumPhotos[j]);
        }
      }
    }
    
    holder.setPhotos(photos);
  }
  private void setPhotos(Collection<String> photos){
    AutoAttachRecyclingImageView views[] = {photoView1, photoView2, photoView3, photoView4};
    // INVISIBLE rather than GONE keeps each empty slot's space, so the shown thumbnails stay in
    // their left-to-right positions.
    if((photos == null) || (photos.size() == 0)){
      photoView1.setVisibility(View.INVISIBLE);
      photoView2.setVisibility(View.INVISIBLE);
      photoView3.setVisibility(View.INVISIBLE);
      photoView4.setVisibility(View.INVISIBLE);
    }else if(photos.size() == 1){
      photoView1.setVisibility(View.VISIBLE);
      photoView2.setVisibility(View.INVISIBLE);
      photoView3.setVisibility(View.INVISIBLE);
      photoView4.setVisibility(View.INVISIBLE);
    }else if(photos.size() == 2){
      photoView1.setVisibility(View.VISIBLE);
      photoView2.setVisibility(View.VISIBLE);
      photoView3.setVisibility(View.INVISIBLE);
      photoView4.setVisibility(View.INVISIBLE);
    }else if(photos.size() == 3){
      photoView1.setVisibility(View.VISIBLE);
      photoView2.setVisibility(View.VISIBLE);
      photoView3.setVisibility(View.VISIBLE);
      photoView4.setVisibility(View.INVISIBLE);
    }else{ //photos.size() >=4
      photoView1.setVisibility(View.VISIBLE);
      photoView2.setVisibility(View.VISIBLE);
      photoView3.setVisibility(View.VISIBLE);
      photoView4.setVisibility(View.VISIBLE);
    }
    
    // With no list there is nothing to load; an empty list falls through and the loop below runs
    // zero times.
    if(photos == null){
      return;
    }
    
    Iterator<String> iterator = photos.iterator();
    int index = 0;
    LoadOptions options = new LoadOptions();
    options.stubImage = R.drawable.ic_photo_frame;
    options.imageOnFail = R.drawable.ic_photo_frame_load_fail;
    options.animationForAsync = true;
    while(iterator.hasNext()){
      // Each url goes into the next view in order, so url i fills thumbnail i, matching the index
      // the click listeners pass to openPhoto.
      ReducableImageUtil.loadImage(iterator.next(), views[index++], options, "订阅号主页:相册预览图");
    }
  }
  private void setTitle(String title){
    titleView.setText(title);
  }
}
