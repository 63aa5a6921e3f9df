/*
 * Supplies chat input panel cells to an adapter view. Each position gets a chat_input_itemview
 * layout, inflated once and then reused, and filled from its item. TYPE_ITEM cells show an icon, a
 * label and a handler; every other type is blanked.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ChatInputAdapter extends BaseAdapter{
    private List<ChatInputAdapter$ChatInputItem> items = new ArrayList<>();

    /**
     * These are plain static ints that are not final. ChatInputItem reads them for its type
     * values, so reassigning them changes the type given to later items.
     */
    static int TYPE_ITEM = 1;
    static int TYPE_EMPTY = 2;

    public ChatInputAdapter(List<ChatInputAdapter$ChatInputItem> itemList) {
        // Keeps the caller's list itself, replacing the initial ArrayList. Later changes to that
        // list appear after notifyDataSetChanged.
        this.items = itemList;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChatInputAdapter$ChatInputItem item = this.items.get(i);
        Log.v("jdoe", "position  " + i + "  size   " + this.items.size());
        // Inflation happens only when no view is recycled; a recycled view is refilled below.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater)
                RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.chat_input_itemview, null);
        }


        View llInputItem = view.findViewById(R.id.llInputItem);

        ImageView ivInputItem = (ImageView) view.findViewById(R.id.ivInputItem);
        TextView tvInputItem = (TextView) view.findViewById(R.id.tvInputItem);

        // Recycled views may carry an earlier item's text, icon and click listener. That is why
        // empty cells reset all three.
        if(item.type == TYPE_ITEM) {
            tvInputItem.setText(item.name);
            ivInputItem.setImageResource(item.icon);
            llInputItem.setOnClickListener(item.clickListener);
        } else {
            tvInputItem.setText("");
            ivInputItem.setImageBitmap(null);
            llInputItem.setOnClickListener(null);
        }

        return view;
    }


}
