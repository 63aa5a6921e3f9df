/*
 * Backs a grid of name cells for one section of the friend list. setData takes a map from list
 * offset to name, and refreshKeys copies that map's keys into a positional list. getView maps each
 * grid position to a key, shows that key's name and lets the group adapter attach the click
 * handler for that offset. The default TreeMap keeps its keys sorted, while a map passed in keeps
 * its own order. getCount reads only the key list, so refreshKeys must run after the map changes.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class ExpandableFirstNameAdapter  extends BaseAdapter {
    /**
     * Keys are list offsets and values are the names shown in the cells.
     */
    Map<Integer, String> items = new TreeMap<Integer, String>();// 偏移量
    /**
     * Position-to-key list; it goes stale whenever items is replaced without refreshKeys.
     */
    List<Integer> keys = new ArrayList<Integer>();
    ExpandableFriendsListAdapter groupAdapter;
    LayoutInflater inflater;
    Context context;
    int nameColor = R.color.friend_item_name;
    int separatorColor = R.color.friend_separator_item_bg;

    class NameViewHolder {
        TextView nameText;
        LinearLayout layout;
    }

    public ExpandableFirstNameAdapter(Context mContext,
            ExpandableFriendsListAdapter adapter) {
        inflater = ((BaseActivity)mContext).getLayoutInflater();
        this.context = mContext;
        this.groupAdapter = adapter;
    }
    
    public void bindView(NameViewHolder holder, int position) {
        // The position indexes keys, and that key indexes items: with keys [0, 12, 30], cell 1
        // shows the name stored at offset 12.
        holder.nameText.setText(items.get(keys.get(position)));
        groupAdapter.setNameClickListener(holder, keys.get(position));
    }
     
    public void setData(Map<Integer, String> data) {
        // A null map keeps the current data.
        if (data == null) {
            return;
        }
        // Keeps a reference to the caller's map rather than a copy, so later edits to it show up
        // after refreshKeys.
        items = data;
        Iterator<Entry<Integer, String>> iterator = data.entrySet().iterator();
        refreshKeys();
    }
    
    public void refreshKeys() {
       keys.clear(); 
       keys.addAll(items.keySet());
    }
    

    public int getCount() {
        return keys.size();
    }

    public Object getItem(int position) {
        // Rebuilds keys from the current map before indexing, so the returned key follows items
        // even if refreshKeys was not called.
        keys = new ArrayList<Integer>(items.keySet());
        return keys.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NameViewHolder holder =null;
        View view =null;
        // A cell view is inflated once and later reused with the holder taken from its tag.
        if (convertView == null) {
            holder = new NameViewHolder();
            view = inflater.inflate(R.layout.v5_0_1_friend_name_grid_item,
                    null);
            holder.layout = (LinearLayout) view
                    .findViewById(R.id.name_grid_item_layout);
            holder.nameText = (TextView) view
                    .findViewById(R.id.name_grid_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NameViewHolder)view.getTag();
        }
        bindView(holder, position);
        return view;
    }
}
