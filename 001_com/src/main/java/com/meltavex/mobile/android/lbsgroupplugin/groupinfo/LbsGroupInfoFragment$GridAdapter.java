/*
 * Adapter that shows up to three group images in a grid, with one GridItem built per URL and each
 * URL loaded into a rounded image view. A row is inflated only when no view is recycled, and its
 * ViewHolder travels in the view tag so that reused rows skip the lookup. Items of view type 0 get
 * their image loaded, and every load uses the same placeholder and failure image.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LbsGroupInfoFragment$GridAdapter extends BaseAdapter
{
    private List<LbsGroupInfoFragment$GridItem> items;
    private LbsGroupInfoFragment fragment;
    private int type = 0;
    private final LoadOptions options;
    
    /**
     * The list must not be null. this.type is set to 0 whatever type argument is passed, so
     * getView always takes the first layout branch.
     */
    public LbsGroupInfoFragment$GridAdapter(final LbsGroupInfoFragment fragment, final int type, final List<String> list) {
        this.items = new ArrayList<LbsGroupInfoFragment$GridItem>();
        this.options = new LoadOptions();
        this.fragment = fragment;
        this.type = 0;
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            this.items.add(new LbsGroupInfoFragment$GridItem(0, iterator.next()));
        }
        // show at most three items
        while (this.items.size() > 3) {
            // Removing from the end keeps the first URLs in order: five URLs leave items 0 to 2.
            this.items.remove(this.items.size() - 1);
        }
        // One resource serves both as the placeholder while an image loads and as the image shown
        // after a failed load.
        this.options.imageOnFail = 2131231850;
        this.options.stubImage = 2131231850;
    }
    
    private String getUrlAt(final int n) {
        return this.items.get(n).url;
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public Object getItem(final int n) {
        // getItem returns the URL string, not the GridItem.
        return this.getUrlAt(n);
    }
    
    @Override
    public long getItemId(final int n) {
        return n;
    }
    
    @Override
    public int getItemViewType(final int n) {
        // The constructor builds every item with viewType 0, while getViewTypeCount reports 2.
        return this.items.get(n).viewType;
    }
    
    @Override
    public View getView(final int n, View convertView, final ViewGroup viewGroup) {
        LbsGroupInfoFragment$ViewHolder viewHolder = null;
        if (convertView == null) {
            if (this.type == 0) {
                convertView = View.inflate(this.fragment.getActivity(), 2131427740, (ViewGroup)null);
            }
            else if (this.type == 1) {
                convertView = View.inflate(this.fragment.getActivity(), 2131427734, (ViewGroup)null);
            }
            viewHolder = new LbsGroupInfoFragment$ViewHolder();
            viewHolder.image = (RoundedImageView)convertView.findViewById(2131298890);
            // The 35 dp radius is converted to pixels for the current screen density.
            viewHolder.image.setCornerRadius(Methods.dpToPx(35));
            convertView.setTag((Object)viewHolder);
        }
        else {
            viewHolder = (LbsGroupInfoFragment$ViewHolder)convertView.getTag();
        }
        // Only type 0 items load an image; a recycled row of another type would keep its previous
        // image.
        if (this.getItemViewType(n) == 0) {
            final String urlAt = this.getUrlAt(n);
            viewHolder.image.loadImage(urlAt, this.options, null);
        }
        return convertView;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
