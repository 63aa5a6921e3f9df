/*
 * Shows MyAppsSubList's data items, each an AppCowItemHolder, as CowItem rows, and passes
 * invalidation through the inherited DataSetObservable to registered list views. Every count and
 * item lookup reads subList.data at call time, so a replaced list is seen on the next call.
 */
package com.meltavex.mobile.android.desktop;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.ui.base.CowItem;

public class MyAppsSubList$AppsListAdapter extends DataSetObservable
    implements ListAdapter
{
  private MyAppsSubList subList;

  public MyAppsSubList$AppsListAdapter(MyAppsSubList myAppsSubList)
  {
    subList = myAppsSubList;
  }

  private AppCowItemHolder getHolder(int position)
  {
    return (AppCowItemHolder)this.subList.data.get(position);
  }

  public boolean areAllItemsEnabled()
  {
    return true;
  }

  public int getCount()
  {
    return this.subList.data.size();
  }

  public Object getItem(int position)
  {
    return (AppCowItemHolder)this.subList.data.get(position);
  }

  /**
   * Ids are positions and hasStableIds returns false, so an item's id changes when it moves.
   */
  public long getItemId(int position)
  {
    return position;
  }

  public int getItemViewType(int position)
  {
    return 0;
  }

  /**
   * A recycled row is reused as a CowItem, as only one view type exists. Sub-icon: type 1 is
   * marked only when status is 1 and flagged, else normal; type 2 is always marked; any other type
   * clears it. The holder becomes the row's tag and supplies text, count and click listener.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    AppCowItemHolder holder = (AppCowItemHolder) this.subList.data.get(position);
    CowItem item;
    if (convertView == null)
      item = new CowItem(this.subList.getContext());
    else
      item = (CowItem)convertView;

    item.setIcon(holder.appHolder.icon);
    if (holder.appHolder.subIconType == 1) {
      if ((holder.appHolder.status == 1) && (holder.appHolder.flagged))
        item.setSubIcon(CowItem.SUB_ICON_MARKED);
      else
        item.setSubIcon(CowItem.SUB_ICON_NORMAL);
    } else if (holder.appHolder.subIconType == 2) {
      item.setSubIcon(CowItem.SUB_ICON_MARKED);
    } else {
      item.setSubIcon(null);
    }
    boolean activable;
    if (holder.activable) {
      activable = true;
    } else {
      activable = false;
    }
    item.setActivable(activable);
    boolean active;
    if (holder.active) {
      active = true;
    } else {
      active = false;
    }
    item.setActive(active);
    item.setText(holder.title);
    item.setTag(holder);
    item.setCount(holder.count);
    item.setOnClickListener(holder.clickListener);

    return item;
  }

  public int getViewTypeCount()
  {
    return 1;
  }

  public boolean hasStableIds()
  {
    return false;
  }

  public boolean isEmpty()
  {
    return this.subList.data.isEmpty();
  }

  public boolean isEnabled(int location)
  {
    return true;
  }

  /**
   * Observers join the DataSetObservable, so notifyInvalidated from MyAppsSubList.setData reaches
   * them.
   */
  public void registerDataSetObserver(DataSetObserver observer)
  {
    registerObserver(observer);
  }

  public void unregisterDataSetObserver(DataSetObserver observer)
  {
    unregisterObserver(observer);
  }
}
