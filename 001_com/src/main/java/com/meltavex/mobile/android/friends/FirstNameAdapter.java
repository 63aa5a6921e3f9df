/*
 * Adapter for the first-name column. Each row shows the map value for one Integer key, in the key
 * order of the map given to setData; the default TreeMap gives ascending keys. After the text is
 * set, the holder and its key go to ContactAdapter.bindNameHolder for further binding. The keys
 * list is a snapshot of the map's key set, so getCount follows the map only as of the last setData
 * or getItem call.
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirstNameAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private Map names = new TreeMap();
    private List keys = new ArrayList();
    private ContactAdapter contactAdapter;
    /**
     * The context must be a BaseActivity, because the layout inflater is taken through a cast; any
     * other Context throws ClassCastException.
     */
    public FirstNameAdapter (Context context,ContactAdapter adapter){
        this.inflater = ((BaseActivity)context).getLayoutInflater();
        this.contactAdapter = adapter;
    }
    
    private void refreshKeys() {
        keys.clear();
        keys.addAll(names.keySet());
    }
    
    private void bindHolder( FirstNameAdapter$NameViewHolder holder,  int position) {
        holder.nameView.setText((CharSequence) names.get(keys.get(position)));
        contactAdapter.bindNameHolder(holder, (Integer)keys.get(position));
    }
    
    /**
     * A null map leaves the current data in place. Otherwise the given map itself is kept, and
     * keys is rebuilt from its key set.
     */
    public final void setData(Map newData) {
        if (newData == null) {
            return;
        }
        this.names = newData;
        for (Object object : names.entrySet()) {
        }
        keys.clear();
        keys.addAll(names.keySet());
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        keys = new ArrayList(names.keySet());
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstNameAdapter$NameViewHolder holder;
        if (convertView == null) {
            holder = new FirstNameAdapter$NameViewHolder(this);
            convertView = inflater.inflate(R.layout.new_friend_list_sections_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.first_name);
            convertView.setTag(holder);
        } else {
            holder = (FirstNameAdapter$NameViewHolder) convertView.getTag();
        }
        holder.nameView.setText((CharSequence) names.get(keys.get(position)));
        contactAdapter.bindNameHolder(holder, (Integer)keys.get(position));

        return convertView;
    }
}
