/*
 * A grid adapter that shows photo files as thumbnails, loaded through Glide, with an optional
 * trailing add-photo cell. The cell count comes from the list size, capped at one when
 * singlePhotoOnly is set, plus one when adding is enabled. getView treats the position equal to
 * the list size as the add slot. Only setData calls notifyDataSetChanged; after the other setters
 * the caller must refresh the grid.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishPhotoShowAdapter extends BaseAdapter{

    private LayoutInflater inflater = null;
    private int itemSize = -1;
    private List<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
    public boolean expanded = false;
    private boolean addEnabled = true;
    Context context;
    public PublishPhotoShowAdapter(Context mContext){
        this.context = mContext;
        inflater = LayoutInflater.from(context);
    }
    class DataHolder {
        public RoundedImageView imageView = null;
    }
    /**
     * When adding is enabled, the count includes one extra cell for the "add photo" slot.
     */
    private int getPhotoCount(){
        // For example, 3 photos with adding enabled give 4 cells, and an empty list gives 1, the
        // add cell alone.
        int count = photoList.size();
        // Only the first photo is shown when the publisher takes a single photo.
        if (singlePhotoOnly) {
            count = Math.min(count, 1);
        }
        if(addEnabled) {
            return count + 1;
        } else{
        	return count ;
        }
    }
    
    public void setItemSize(int size) {
        this.itemSize = size;
    }
    
    public void setPhotoList(List<PhotoInfoModel> list) {
        if (photoList == null) {
            photoList = new ArrayList<PhotoInfoModel>();
        }
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the grid.
        this.photoList.clear();
        if (list != null) {
            photoList.addAll(list);
        }
    }
    
    public void setAddEnabled(boolean enable) {
        this.addEnabled = enable;
    }

    /** The publisher takes one photo; the grid shows only the first. */
    public boolean singlePhotoOnly = false;

    /** Replaces the photos and redraws the grid. */
    public void setData(ArrayList<PhotoInfoModel> list) {
        setPhotoList(list);
        notifyDataSetChanged();
    }

    /** Same as setItemSize: the side of each square cell. */
    public void setColumnWidth(int width) {
        setItemSize(width);
    }

    /** A locked count allows no more photos to be added. */
    public void setCountLocked(boolean locked) {
        setAddEnabled(!locked);
    }
    
    @Override
    public int getCount() {
        return getPhotoCount();
    }

    @Override
    public Object getItem(int position) {
        // The add cell and any other position past the list return null.
        if (position < photoList.size())
            return photoList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataHolder holder = null;
        // The add slot always gets a fresh inflate, so a recycled photo cell is never reused
        // there. Other positions reuse the holder stored in the view's tag.
        if (convertView == null || position == photoList.size()) {
            convertView = inflater.inflate(R.layout.publish_photos_show_item_layout, null);
            holder = new DataHolder();
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.publish_photos_show_girdview_item);
            convertView.setTag(holder);
        } else {
            holder = (DataHolder) convertView.getTag();
        }
        
        // -1 keeps the size from the item layout. The cast requires the image's parent in that
        // layout to be a LinearLayout.
        if (itemSize != -1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Width and height are set to the same value, which makes each cell square.
            layoutParams.height = layoutParams.width = itemSize;
            layoutParams.gravity = Gravity.CENTER;
            holder.imageView.setLayoutParams(layoutParams);
        }
        // The add icon is drawn only while fewer than nine photos are listed.
        if (position == photoList.size() && photoList.size() < 9) {
            holder.imageView.setImageResource(R.drawable.publisher_icon_add_photo);
        } else if(position < photoList.size()){
            PhotoInfoModel photoInfo = photoList.get(position);
            File f = new File(photoInfo.filePath);
            Uri imgUri = Uri.fromFile(f);
            // Glide loads the file asynchronously into the cell, reading from the model's
            // filePath.
            Glide.with(context).load(imgUri).into(holder.imageView);
        }
        return convertView;
    }
}
