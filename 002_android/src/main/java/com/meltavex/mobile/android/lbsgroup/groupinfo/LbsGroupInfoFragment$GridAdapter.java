/*
 * Feeds up to three image URLs to an Android adapter view. The constructor wraps each URL in a
 * GridItem of type 0 and trims the list. getView then inflates a cell, caches its RoundedImageView
 * in a ViewHolder tag, and loads the item's URL into it.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class LbsGroupInfoFragment$GridAdapter extends BaseAdapter {
    private LbsGroupInfoFragment fragment;
    private List<LbsGroupInfoFragment$GridItem> items;
    private final LoadOptions options;
    private int type;

    /**
     * A null list throws NullPointerException in the for-each loop, and an empty list gives a
     * count of zero.
     */
    public LbsGroupInfoFragment$GridAdapter(LbsGroupInfoFragment fragment, int type, List<String> list) {
        this.fragment = fragment;
        this.type = 0;
        this.items = new ArrayList<LbsGroupInfoFragment$GridItem>();
        this.options = new LoadOptions();
        for (String url : list) {
            this.items.add(new LbsGroupInfoFragment$GridItem(0, url));
        }
        // Keep at most three items
        while (this.items.size() > 3) {
            // Removes items from the end, so a list of five URLs keeps indexes 0 to 2 in their
            // original order.
            this.items.remove(this.items.size() - 1);
        }
        // The same value is set for both the failure image and the placeholder shown while
        // loading.
        this.options.imageOnFail = 2130837532;
        this.options.stubImage = 2130837532;
    }

    private String getUrlAt(int position) {
        return this.items.get(position).url;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the URL string, not the GridItem.
        return getUrlAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LbsGroupInfoFragment$ViewHolder holder;
        LoadOptions options;
        // A fresh cell gets its holder stored as the view tag, and a recycled one reads it back.
        // The corner rounding therefore runs once per inflated view.
        if (convertView == null) {
            if (this.type == 0) {
                convertView = View.inflate(this.fragment.getHostContext(), 2130903047, null);
            } else if (this.type == 1) {
                convertView = View.inflate(this.fragment.getHostContext(), 2130903041, null);
            }
            holder = new LbsGroupInfoFragment$ViewHolder();
            holder.image = (RoundedImageView) convertView.findViewById(2131361811);
            holder.image.setCornerRadius(Methods.dpToPx(35));
            convertView.setTag(holder);
        } else {
            holder = (LbsGroupInfoFragment$ViewHolder) convertView.getTag();
        }
        // Only type 0 items load their URL into the image.
        switch (getItemViewType(position)) {
            case 0:
                String url = getUrlAt(position);
                options = this.options;
                holder.image.loadImage(url, options, null);
                break;
        }
        return convertView;
    }
}
