/*
 * Feeds a list view with friend rows, each showing a head image and a name. setItems copies at
 * most maxCount entries from the caller's list into the adapter's own list and then notifies
 * observers. getView inflates a row or reuses one, keeps its two child views in a ViewHolder
 * stored as the view's tag, and binds the friend at that position.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

public class DynamicAtAdapter extends BaseAdapter{
    
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FriendItem> items;
    /**
     * Upper bound on the rows kept: a 150-item list is cut to its first 100, while a 40-item list
     * is copied whole.
     */
    protected final  int maxCount = 100;
    public DynamicAtAdapter(Context context){
        items = new ArrayList<FriendItem>();
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setItems(ArrayList<FriendItem> items) {
        // A null list leaves the current rows in place and skips the refresh.
        if(items == null){
            return;
        }
        // Clears first so old and new rows never mix; the caller's list itself is not kept, only
        // its elements are copied.
        this.items.clear();
        if(items.size() > maxCount){
            for(int i = 0; i < maxCount; i++){
                this.items.add(items.get(i));
            }
        }else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so an id names a different friend after setItems changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; a recycled view already carries
        // its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.freq_friend, null);
            holder.headImage = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.head_img_id);
            holder.nameText = (TextView)convertView.findViewById(R.id.name_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendItem item = items.get(position);
        String headUrl = item.headUrl;
        // Built on every bind so the default head drawable is used both while loading and when the
        // load fails.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        if (headUrl != null) {
            holder.headImage.loadImage(headUrl, loadOptions, null);
        } else {
            // A null URL still goes through loadImage, as an empty string with the same options,
            // so a recycled image view is always rebound.
            holder.headImage.loadImage("", loadOptions, null);
        }
        String name = item.name;
        holder.nameText.setText(name);
        return convertView;
    }
    class ViewHolder{
        AutoAttachRecyclingImageView headImage;
        TextView nameText;
    }

    public static void main(String[] args) {
        
    }

}
