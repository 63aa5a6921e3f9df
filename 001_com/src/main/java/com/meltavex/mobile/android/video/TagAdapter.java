/*
 * Fills a grid or list from a list of tag items and shows each item's title in an inflated row.
 * Each row is set up once, and later calls reuse it through a holder kept as the view's tag. Item
 * ids are simply positions, so they stay stable only while the list order does.
 */
package com.meltavex.mobile.android.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.video.publish.TagInfoItem;

import java.util.List;

public class TagAdapter extends BaseAdapter
{
  private List<TagInfoItem> tagItems;
  private Context context;
  private LayoutInflater inflater;
  
  public TagAdapter(Context context, List<TagInfoItem> tagItems)
  {
    this.tagItems = tagItems;
    inflater = LayoutInflater.from(context);
  }
  
  @Override
  public int getCount()
  {
    return tagItems.size();
  }

  @Override
  public Object getItem(int position)
  {
    return tagItems.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TagAdapter$ViewHolder holder;
    // A fresh row is inflated, its title view is looked up once and the holder is stored on the
    // view. A recycled row has its holder read back from the tag, so convertView must be a row
    // built by this method.
    if (null == convertView)
    {
      holder = new TagAdapter$ViewHolder(this);
      View view = inflater.inflate(R.layout.video_tag_item, null);
      holder.titleView = (TextView)view.findViewById(R.id.tag_title);
      view.setTag(holder);
      convertView = view;
    } else
    {
      holder = (TagAdapter$ViewHolder)convertView.getTag();
    }
    holder.titleView.setText(tagItems.get(position).title);
    return convertView;
  }
}
