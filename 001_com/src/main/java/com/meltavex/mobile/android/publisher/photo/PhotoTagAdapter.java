/*
 * Backs a list of UploadPhotoTagItem rows with two row layouts, chosen by each item's type: type 0
 * shows an avatar and a name, type 1 only a name. setData replaces the adapter's own list and
 * refreshes the list view. getView builds a row only when no recycled view is given and caches its
 * children in a ViewHolder tag. It then sets the name through PinyinSearch.compatName and loads
 * the avatar when the item has a URL. One shared LoadOptions sets the placeholder and failure
 * images for every avatar.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.PinyinSearch;

import java.util.ArrayList;
import java.util.List;

public class PhotoTagAdapter extends BaseAdapter {

    private List<UploadPhotoTagItem> items;
    private LayoutInflater inflater;
    private LoadOptions options;

    public PhotoTagAdapter(BaseActivity activity) {
        this.inflater = activity.getLayoutInflater();
        // The adapter owns this list: setData copies elements into it, so later changes to the
        // caller's list show only after another setData.
        this.items = new ArrayList<UploadPhotoTagItem>();
        options = new LoadOptions();
        options.stubImage = 2131231292;
        options.imageOnFail = 2131231292;
    }

    public final void setData(List<UploadPhotoTagItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final UploadPhotoTagItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    /**
     * 返回listview中不同item View类型的数量
     * 
     * @return 2
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 获取指定位置处item的View类型
     * 
     * getViewTypeCount()返回2，此方法的返回值为0或1
     * 
     */
    @Override
    public int getItemViewType(int position) {
        UploadPhotoTagItem item = items.get(position);
        // Must be 0 or 1 to match getViewTypeCount, since the list view keeps recycled rows per
        // type.
        return item.type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoTagAdapter$ViewHolder holder;
        UploadPhotoTagItem item = items.get(position);
        // A recycled view comes from the same type's pool, so its tagged holder matches this row's
        // layout.
        if (convertView == null) {
            holder = new PhotoTagAdapter$ViewHolder((byte) 0);
            // The item's type must be 0 or 1 here; only those two get a layout.
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(2131428209, null);
                holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.photo_tag_item_avatar);
                holder.name = (TextView) convertView.findViewById(R.id.photo_tag_item_name);
            } else if (getItemViewType(position) == 1) {
                convertView = inflater.inflate(2131428211, null);
                holder.name = (TextView) convertView.findViewById(R.id.photo_tag_item_name);
            }
            convertView.setTag(holder);
        } else {
            holder = (PhotoTagAdapter$ViewHolder) convertView.getTag();
        }
        holder.name.setText(PinyinSearch.compatName(item, 2131100174));
        // Only type-0 rows have an avatar. A null or empty URL hides it with GONE, so the name
        // gets the freed space.
        if (holder.avatarImage != null) {
            if (!TextUtils.isEmpty(item.url)) {
                holder.avatarImage.loadImage(item.url, options, null);
                holder.avatarImage.setVisibility(View.VISIBLE);
            } else {
                holder.avatarImage.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
