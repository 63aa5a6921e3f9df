/*
 * List adapter for stamp rows in two modes fixed at construction. Search mode shows a name with a
 * divider that is hidden on the last row; library mode picks one of three row layouts from each
 * stamp's textAlign. getView inflates a layout and a SearchStampViewHolder only when no recycled
 * view is given, and keeps the holder as the view's tag. It then binds the name and, for library
 * rows with a thumbnail, loads tinyUrl into the image view.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;

import java.util.LinkedList;
import java.util.List;

public class SearchStampAdapter extends BaseAdapter {

  public static int MODE_SEARCH = 1;// 搜索页面的 Stamp 列表
  public static int MODE_LIBRARY = 0;// 库页面的 Stamp 列表

  private int mode = -1;

  private List<Stamp> stamps = new LinkedList<Stamp>();

  private LayoutInflater inflater = null;

  private LoadOptions loadOptions;
  
  private Context context = null;

  public SearchStampAdapter(Context context, int mode) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.mode = mode;
  }

  /**
   * Hides the divider only under the last row: with 5 stamps, position 4 gets GONE and positions 0
   * to 3 get VISIBLE. Called only in search mode.
   */
  private void updateDivider(SearchStampViewHolder holder, int position) {
    if (position == getCount() - 1) {
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Keeps the caller's list itself, not a copy, as the backing data, then refreshes the attached
   * list view.
   */
  public void setStamps(List<Stamp> stamps) {
    this.stamps = stamps;
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return stamps.size();
  }

  @Override
  public Object getItem(int position) {
    return stamps.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so an id does not follow its stamp when the list changes.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // ListView only recycles a row into a position of the same view type, and requires the type to
    // lie between 0 and getViewTypeCount() - 1. Each stamp's textAlign must therefore be 0, 1, 2
    // or 3.
    return stamps.get(position).textAlign;
  }

  @Override
  public int getViewTypeCount() {
    return 4;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SearchStampViewHolder holder = null;

    if (convertView == null) {
      holder = new SearchStampViewHolder();

      if (mode == MODE_SEARCH) {
        convertView = inflater.inflate(R.layout.photo_stamp_library_search_stamp_list_item, null);
        holder.nameView = (TextView) convertView.findViewById(R.id.stamp_name);
        holder.divider = convertView.findViewById(R.id.divider);
      } else if (mode == MODE_LIBRARY) {
        // For types 0, 1 and 2, this first inflation is replaced by the type-specific layout
        // below.
        convertView = inflater.inflate(R.layout.stamp_library_search_stamp_list_item, null);
        //  0 空项, 1 最后一项, 2 普通项
        switch (getItemViewType(position)) {
        case 0:
          convertView = inflater.inflate(R.layout.stamp_library_search_stamp_null_item, null);
          holder.nameView = (TextView) convertView.findViewById(R.id.stamp_name);
          break;
        case 1:
          convertView = inflater.inflate(R.layout.stamp_library_search_stamp_list_last_item, null);
          holder.thumbnail = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.thumbnail);
          holder.nameView = (TextView) convertView.findViewById(R.id.stamp_name);
          holder.divider = convertView.findViewById(R.id.divider);
          break;
        case 2:
          convertView = inflater.inflate(R.layout.stamp_library_search_stamp_list_item, null);
          holder.thumbnail = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.thumbnail);
          holder.nameView = (TextView) convertView.findViewById(R.id.stamp_name);
          holder.divider = convertView.findViewById(R.id.divider);
          break;
        }
      }

      // The holder travels with the view. A recycled view of the same type brings back the
      // matching holder and skips the findViewById calls.
      convertView.setTag(holder);
    } else {
      holder = (SearchStampViewHolder) convertView.getTag();
    }

    if (mode == MODE_SEARCH) {
      holder.nameView.setText(stamps.get(position).name);
      updateDivider(holder, position);
    } else if (mode == MODE_LIBRARY) {
      // Type 0 holders have no thumbnail, so only types 1 and 2 load an image.
      switch (getItemViewType(position)) {
      case 0:
        holder.nameView.setText(stamps.get(position).name);
        break;
      case 1:
        holder.nameView.setText(stamps.get(position).name);
        holder.thumbnail.loadImage(stamps.get(position).tinyUrl);
        break;
      case 2:
        holder.nameView.setText(stamps.get(position).name);
        holder.thumbnail.loadImage(stamps.get(position).tinyUrl);
        break;
      }
    }

    return convertView;
  }
}
