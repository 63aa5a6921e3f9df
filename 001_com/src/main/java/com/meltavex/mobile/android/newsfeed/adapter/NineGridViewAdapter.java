/*
 * Supplies the image cells of a NineGridView. getView creates or reuses an IconImageView for a
 * position and loads that position's tinyUrl through one shared LoadOptions. A click goes through
 * dispatchClick and onImageClick to parent.dispatchItemClick, together with the current event and
 * image list. setData and updateImages replace the list and total photo count that later getView
 * and reloadImage calls read; only setData also replaces the event. The cell size is set once in
 * the constructor from the list it receives, and later calls to setData or updateImages do not
 * change it.
 */
package com.meltavex.mobile.android.newsfeed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.model.NineGridImageInfo;
import com.meltavex.mobile.android.newsfeed.view.NineGridView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;

import java.io.Serializable;
import java.util.List;

public class NineGridViewAdapter implements Serializable {
    private BaseImageLoadingListener imageLoadingListener;
    private LoadOptions loadOptions;
    protected Context context;
    // 单条动态中包含的图片信息
    private List<NineGridImageInfo> imageInfos;
    
    /**
     * Picks one square cell size from the image count. One image takes the screen width minus
     * 30dp. Two or four images take half of the screen width minus 40dp. Every other count,
     * including 0 and 3, takes a third of the portrait width minus 37dp, using integer division.
     */
    public NineGridViewAdapter(Context context, List<NineGridImageInfo> imageInfos) {
        this.context = context;
        this.imageInfos = imageInfos;
        imageLoadingListener = new BaseImageLoadingListener();
        loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
        loadOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
        loadOptions.animationForAsync = true;
        // A null list returns before setSize, so the load options keep no size, but the stub and
        // failure images are still set.
        if(imageInfos == null)
            return;
        int imageWidth = 0;
        switch(imageInfos.size()){
        	case 1:
        		imageWidth = (Variables.screenWidth-Methods.dpToPx(30));
        		break;
        	case 2:
        		imageWidth = (Variables.screenWidth-Methods.dpToPx(30)-Methods.dpToPx(10))/2;
        		break;
        	case 4:
        		imageWidth = (Variables.screenWidth-Methods.dpToPx(30)-Methods.dpToPx(10))/2;
        		break;
        	default:
        		imageWidth = (Variables.screenWidthForPortrait-Methods.dpToPx(30)-Methods.dpToPx(7))/3;
        		break;
        }
        loadOptions.setSize(imageWidth, imageWidth);
    }

    class ViewHolder {
        public IconImageView imageView;
    }
    
    
    /**
     * Private step between the click listener and the overridable onImageClick hook; it adds the
     * event and list held by the adapter.
     */
    private void dispatchClick(final NineGridView parent, final int index,final View view){
        onImageClick(view, newsfeedEvent, parent, index, imageInfos);
    }

    private NewsfeedEvent newsfeedEvent;
    private int photoCount;
    
    public List<NineGridImageInfo> getImageInfos() {
        return imageInfos;
    }
    
	public View getView(final int position, View convertView, final NineGridView parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.imageView = new IconImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The listener is attached only when a new cell is built, and it captures the position
            // and parent of that call.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	dispatchClick(parent, position, v);
                }
            });
            view = holder.imageView;
            // The holder is kept as the tag so that a reused convertView and reloadImage can find
            // the image view again.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        
        // 若是最后位置item，则显示总图片数量
        if (position == parent.getMaxSize() - 1) {
            // Example: with getMaxSize() of 9 and photoCount of 12, cell 8 shows 12; with
            // photoCount of 9 it shows 0, so no count is shown.
            int imgCount = photoCount > parent.getMaxSize() ? photoCount : 0;
            holder.imageView.setImageCount(imgCount);
        } else {
            // Every other cell resets the count to 0, so a reused view that was once the last cell
            // does not keep the badge.
            holder.imageView.setImageCount(0);
        }
        // The position must index imageInfos; a null or shorter list throws here.
        holder.imageView.loadImage(imageInfos.get(position).tinyUrl,loadOptions, imageLoadingListener);
        return view;
    }
    
  
    /**
     *  重新加载指定位置的图片
     */
    public void reloadImage(final int position, View view){
        // Views that are null or carry no ViewHolder tag are ignored, so only cells built by
        // getView get reloaded.
        if(view != null){
            Object tag = view.getTag();
            
            if(tag instanceof ViewHolder){
                ViewHolder holder = (ViewHolder) tag;
                holder.imageView.loadImage(imageInfos.get(position).tinyUrl, loadOptions , imageLoadingListener);
            }
        }
        
    }
    
    /**
     * Protected so a subclass can change how clicks are handled; by default it hands everything to
     * the grid.
     */
    protected void onImageClick(View v, NewsfeedEvent event, NineGridView parent, int position,
            List<NineGridImageInfo> nineGridImageInfo) {
        parent.dispatchItemClick(v, position, event, nineGridImageInfo);
    }
    
    /**
     * The list, count and event replace the current ones; the cell size from the constructor stays
     * the same.
     */
    public void setData(NewsfeedEvent event, List<NineGridImageInfo> imageInfos, int photoCount) {
        newsfeedEvent = event;
        this.imageInfos = imageInfos;
        this.photoCount = photoCount;
    }
    
    /**
     * Same as setData, except that the event, and so the event passed on clicks, stays the same.
     */
    public void updateImages(List<NineGridImageInfo> imageInfos, int photoCount) {
        this.imageInfos = imageInfos;
        this.photoCount = photoCount;
    }
}
