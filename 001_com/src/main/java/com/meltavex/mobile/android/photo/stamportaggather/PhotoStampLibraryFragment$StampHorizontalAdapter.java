/*
 * List adapter for one horizontal strip of stamps. It holds the strip's item list and a groupId
 * that indexes the fragment's horizontalModels. Each cell is built from a recycled view holder and
 * sized to the portrait screen width divided by 3.4. The thumbnail URL goes through the fragment's
 * resolver, and only the strip's last cell can carry an unread badge taken from the group's model.
 * The bottom divider is hidden on the last cell and shown on all others.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Variables;

import java.util.LinkedList;
import java.util.List;

public class PhotoStampLibraryFragment$StampHorizontalAdapter extends BaseAdapter
{
    public PhotoStampLibraryFragment$StampHorizontalAdapter(PhotoStampLibraryFragment fragment,
            List<PhotoStampLibraryFragment$HorizontalStampItem> items, int groupId)
    {
        super();
        this.fragment = fragment;
        this.items = items;
        this.groupId = groupId;
    }
    
    /**
     * Index of this strip's model in fragment.horizontalModels; a value outside that list hides
     * the badge instead of failing the lookup.
     */
    private int groupId;
    
    /**
     * Applies the same divider rule that getView applies inline: hidden at the last position,
     * visible elsewhere.
     */
    private void updateDivider(PhotoStampLibraryFragment$StampHorizontalViewHolder vh, int position)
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
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {        
        // Square cell side equals screen width / 3.4, so a little over three cells fit across; on
        // a 1080 px portrait width that is (int) 317.6 = 317 px.
        final FrameLayout.LayoutParams hLP = new FrameLayout.LayoutParams((int)(Variables.screenWidthForPortrait / 3.4),
                (int)(Variables.screenWidthForPortrait / 3.4));
    
        PhotoStampLibraryFragment$StampHorizontalViewHolder vh;
        
        // A null convertView means no recycled cell is available. A new one is inflated and its
        // child views are cached in a holder stored as the tag; recycled cells read that holder
        // back.
        if (convertView == null)
        {
            vh = new PhotoStampLibraryFragment$StampHorizontalViewHolder(fragment);
            
            convertView = fragment.mInflater.inflate(com.meltavex.mobile.android.R.layout.photo_tag_library_horizontal_grid_item_layout, null);
            
            vh.image = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.image);
            vh.badgeLayout = (RelativeLayout)convertView.findViewById(R.id.badge_layout);
            vh.badgeText = (TextView)convertView.findViewById(R.id.badge_text);
            vh.divider = convertView.findViewById(R.id.divider);
            
            convertView.setTag(vh);
        } else
        {
            vh = (PhotoStampLibraryFragment$StampHorizontalViewHolder)convertView.getTag();
        }
        
        // Layout params are reapplied on every bind so a recycled cell always takes the current
        // size.
        vh.image.setLayoutParams(hLP);
        vh.badgeLayout.setLayoutParams(hLP);
        
        // The item's raw imageUrl is turned into a loadable address by the fragment's resolver
        // before any check.
        String uri = PhotoStampLibraryFragment.resolveImageUrl(this.fragment, items.get(position).imageUrl);
        
        // Image and badge are updated only when a URL resolves; with an empty result, a recycled
        // cell keeps whatever image and badge state it had.
        if (!TextUtils.isEmpty(uri))
        {
            LoadOptions lo = LoadOptions.defaultOption();
            lo.stubImage = R.drawable.photo_tag_library_horizontal_image_loading;
            lo.imageOnFail = R.drawable.photo_tag_library_horizontal_image_fail_loading;
            // The image is requested at the same square size as the cell.
            lo.setSize((int)(Variables.screenWidthForPortrait / 3.4),
                    (int)(Variables.screenWidthForPortrait / 3.4));
            vh.image.loadImage(uri, lo, null);
            
            // if the last stamp.
            if (position == getCount() - 1)
            {               
                // The range check guards the lookup into horizontalModels, so a negative or
                // too-large groupId hides the badge.
                if (this.groupId >= 0 && this.groupId < this.fragment.horizontalModels.size())
                {
                    // Counts of 1000 and up are shown as the text 999+ at a smaller size; a count
                    // of 1500 shows 999+ at 25, while 42 shows 42 at 30.
                    if (this.fragment.horizontalModels.get(this.groupId).unreadCount >= 1000)
                    {
                        vh.badgeText.setTextSize(25.0f);
                        vh.badgeText.setText("999+");
                    }
                    else
                    {
                        vh.badgeText.setTextSize(30.0f);
                        vh.badgeText.setText(String.valueOf(this.fragment.horizontalModels.get(this.groupId).unreadCount));
                    }
                    
                    vh.badgeLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    vh.badgeLayout.setVisibility(View.GONE);
                }
                
            } else
            {
                // Cells before the last always hide the badge, which also clears a badge left on a
                // recycled view.
                vh.badgeLayout.setVisibility(View.GONE);
            }
            
        }
            
        // Bottom Divider. 是最后一个就隐藏
        if (position == getCount() - 1)
        {
            // Hiding the divider on the last cell leaves no line after the strip's final stamp.
            vh.divider.setVisibility(View.GONE);
        }
        else
        {
            vh.divider.setVisibility(View.VISIBLE);
        }
            
        return convertView;
    }
    
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter shares it,
     * and getItem walks it by index.
     */
    private List<PhotoStampLibraryFragment$HorizontalStampItem> items = new LinkedList<PhotoStampLibraryFragment$HorizontalStampItem>();
    private PhotoStampLibraryFragment fragment;

}
