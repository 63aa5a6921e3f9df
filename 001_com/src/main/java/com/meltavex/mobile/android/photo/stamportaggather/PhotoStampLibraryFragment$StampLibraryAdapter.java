/*
 * Adapter for the main stamp grid, where each list row shows up to three stamps side by side. Rows
 * come straight from the fragment's contentItems, so the adapter holds no copy of the data.
 * getView sizes three square cells and two 2 px dividers from the portrait screen width and picks
 * each stamp's tiny or main URL by its imageUrlType. It then loads each image and attaches a
 * per-position click listener that opens the gather screen for that stamp. Slots with an empty URL
 * are hidden.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class PhotoStampLibraryFragment$StampLibraryAdapter extends BaseAdapter
{
    public PhotoStampLibraryFragment$StampLibraryAdapter(PhotoStampLibraryFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    /**
     * Applies the same divider rule as the inline check at the end of getView: hidden on the last
     * row only.
     */
    private void updateDivider(PhotoStampLibraryFragment$StampLibraryViewHolder vh, int position)
    {
        if (position == getCount() - 1)
        {
            vh.divider.setVisibility(View.GONE);
        } else
        {
            vh.divider.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public int getCount()
    {
        // The row count is the size of the fragment's contentItems at call time; each row maps to
        // one triple of stamps.
        return this.fragment.contentItems.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return this.fragment.contentItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Content.
        final int imageWidth = (Variables.screenWidthForPortrait - 4) / 3; // leaves room for two 2px dividers.
        final int imageHeight = imageWidth;
        final int imagePadding = (imageWidth - Methods.dpToPx(60)) / 2; // image width 60dp.
        // On a 1080 px screen, imageWidth = (1080 - 4) / 3 = 358. If 60 dp converts to 180 px,
        // padding = (358 - 180) / 2 = 89 on each side, which centres the image in its cell.
        final LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        // Dividers are 2 px wide and as tall as the images, matching the 4 px taken off the width
        // above.
        final LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(2, imageHeight);
              
        PhotoStampLibraryFragment$StampLibraryViewHolder vh;
        
        // A null convertView means a new row is inflated and its six child views are cached in a
        // holder set as the tag; recycled rows reuse that holder.
        if (convertView == null)
        {
            vh = new PhotoStampLibraryFragment$StampLibraryViewHolder(fragment);
            
            convertView = this.fragment.mInflater.inflate(com.meltavex.mobile.android.R.layout.photo_tag_library_grid_item_layout, null);
            
            vh.imageLeft = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.image_left);
            vh.imageCenter = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.image_center);
            vh.imageRight = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.image_right);
            vh.dividerLeft = convertView.findViewById(R.id.divider_left);
            vh.dividerRight = convertView.findViewById(R.id.divider_right);
            vh.divider = convertView.findViewById(R.id.divider);
            
            convertView.setTag(vh);
        } else
        {
            vh = (PhotoStampLibraryFragment$StampLibraryViewHolder)convertView.getTag();
        }
        
        // Content Layout.
        vh.dividerLeft.setLayoutParams(dividerLP);
        // Sizes and padding are set on every bind so recycled rows follow the current screen
        // width.
        vh.dividerRight.setLayoutParams(dividerLP);
        
        vh.imageLeft.setLayoutParams(imageLP);
        vh.imageLeft.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        vh.imageCenter.setLayoutParams(imageLP);
        vh.imageCenter.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        vh.imageRight.setLayoutParams(imageLP);
        vh.imageRight.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);       
        
        // Image.
        String leftImage;
        String centerImage;
        String rightImage;
                
        // imageUrlType 1 selects the stamp's tinyUrl; any other value selects mainUrl.
        leftImage = (this.fragment.contentItems.get(position).left.imageUrlType == 1 ?
                this.fragment.contentItems.get(position).left.tinyUrl : this.fragment.contentItems.get(position).left.mainUrl);
        
        centerImage = (this.fragment.contentItems.get(position).center.imageUrlType == 1 ?
                this.fragment.contentItems.get(position).center.tinyUrl : this.fragment.contentItems.get(position).center.mainUrl);
        
        rightImage = (this.fragment.contentItems.get(position).right.imageUrlType == 1 ?
                this.fragment.contentItems.get(position).right.tinyUrl : this.fragment.contentItems.get(position).right.mainUrl);
       
        // One LoadOptions instance serves all three slots, so each gets the same placeholder,
        // failure image and 60 dp target size.
        LoadOptions lo = LoadOptions.defaultOption();
        lo.stubImage = R.drawable.photo_tag_library_image_loading;
        lo.imageOnFail = R.drawable.photo_tag_library_horizontal_image_fail_loading;
        lo.setSize(Methods.dpToPx(60), Methods.dpToPx(60));
               
        if (!TextUtils.isEmpty(leftImage))
        {
            vh.imageLeft.loadImage(leftImage, lo, null);
            
            vh.imageLeft.setVisibility(View.VISIBLE);
            // Each bind sets a fresh listener that captures this row position, replacing the one
            // left on a recycled view.
            vh.imageLeft.setOnClickListener(new PhotoStampLibraryFragment$StampLibraryAdapter$1(this, position));
        } else
        {
            // An empty URL hides the slot; a GONE view takes no taps, so any old listener on it
            // never fires.
            vh.imageLeft.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(centerImage))
        {
            vh.imageCenter.loadImage(centerImage, lo, null);
            
            vh.imageCenter.setVisibility(View.VISIBLE);
            
            vh.imageCenter.setOnClickListener(new PhotoStampLibraryFragment$StampLibraryAdapter$2(this, position));
            
        } else
        {
            vh.imageCenter.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(rightImage))
        {
            vh.imageRight.loadImage(rightImage, lo, null);
            
            vh.imageRight.setVisibility(View.VISIBLE);
            
            vh.imageRight.setOnClickListener(new PhotoStampLibraryFragment$StampLibraryAdapter$3(this, position));
        } else
        {
            vh.imageRight.setVisibility(View.GONE);
        }

        // Bottom Divider.
        if (position == getCount() - 1)
        {
            // The last row hides its bottom divider and every other row shows it, which also
            // resets recycled rows.
            vh.divider.setVisibility(View.GONE);
        }
        else
        {
            vh.divider.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
    
    /**
     * Back-reference through which the click listeners reach the activity and contentItems.
     */
    final PhotoStampLibraryFragment fragment;
}
