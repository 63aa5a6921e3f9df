/*
 * Feeds a list of DebugInfoItem rows to a ListView, each row showing the item's tag and display
 * text in the debug_info_list_item_view layout. For item types above 1, a radio button marks the
 * row whose position matches the selection set by the caller. For other types the radio is hidden.
 * The list is kept as given, so changes made by the caller appear after notifyDataSetChanged.
 */
package com.meltavex.mobile.android.debugtools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

public class DebugConfigListAdapter extends BaseAdapter{
    
    private static final String TAG = "DebugSettingListAdapter";

    private ArrayList<DebugInfoItem> items = null;
    private LayoutInflater inflater = null;
    private Context context = null;
    /**
     * The default -1, which the activity also uses for its custom entry, matches no row, so
     * nothing is checked until a row position is set.
     */
    private int selectedPosition = -1;
    private int itemType = -1;
    
    public DebugConfigListAdapter(Context context, ArrayList<DebugInfoItem> items, int itemType){
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
        this.itemType = itemType;
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * Only stores the position. The caller must call notifyDataSetChanged to redraw the radio
     * states.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A recycled row carries its holder in the view's tag, so the row's views are looked up
        // only once. The radio state is set on every bind, because recycled rows keep their old
        // checked state.
        if(convertView == null){
            view = inflater.inflate(R.layout.debug_info_list_item_view, null);
            if(view != null){
                holder = createViewHolder(view);
                view.setTag(holder);
            }
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tagView.setText(this.items.get(position).getTag());
        holder.contentView.setText(this.items.get(position).getDisplayText());
        if(this.itemType > 1){
            if(position == this.selectedPosition){
                holder.radioButton.setChecked(true);
            }else{
                holder.radioButton.setChecked(false);
            }
        }else{
            // itemType is fixed for each adapter, so a recycled row never needs its hidden radio
            // shown again.
            holder.radioButton.setVisibility(View.GONE);
        }
        
        return view;
    }
    
    private ViewHolder createViewHolder(View view){
        ViewHolder holder = new ViewHolder();
        holder.tagView = (TextView) view.findViewById(R.id.debug_info_tag);
        holder.contentView = (TextView) view.findViewById(R.id.debug_info_content);
        holder.clearButton = (Button) view.findViewById(R.id.debug_clear_cache_btn);
        holder.radioButton = (RadioButton) view.findViewById(R.id.debug_selected_radio_btn);
        
        return holder;
    }
    
    class ViewHolder{
        public TextView tagView;
        public TextView contentView;
        public Button clearButton;
        public RadioButton radioButton;
    }
    
}
