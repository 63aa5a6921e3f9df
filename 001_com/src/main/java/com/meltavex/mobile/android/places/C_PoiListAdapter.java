/*
 * Backs a list of places. Entries live in the base class's items vector, and each PoiItem carries
 * a visible flag. applySearchFilter sets that flag, and countVisibleItems, getVisibleItem and
 * getCount read it to map list positions onto the filtered entries. Positions past the last shown
 * entry belong to up to two footer views, so a null from getVisibleItem marks a footer row for
 * getView and onItemClick. A tap on a place either returns it to the calling activity in pick mode
 * or opens the place screen. In both cases it sends a statistic string built from impression and
 * click counters that reset on every tap.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

import java.util.ArrayList;
import java.util.Iterator;

import com.meltavex.mobile.android.ui.DataObject;
import com.meltavex.mobile.android.places.DebugLog;
import com.meltavex.mobile.android.places.PoiItem;
import com.meltavex.mobile.android.places.PoiItemHolder;

public class C_PoiListAdapter extends RBaseAdapter
  implements AdapterView.OnItemClickListener
{
  /**
   * Both start empty and their setters ignore null, so the equals calls in getView never see null.
   */
  private String selectedPid = "";
  private String selectedName = "";
  /**
   * Raised by countImpression and countClick, then reported and reset to zero on each place tap.
   */
  private int impressionCount = 0;
  private int clickCount = 0;
  private int sourceType;
  private View footerView2;
  private boolean pickMode = false;
  private View extraFooterView;
  private View.OnClickListener footerClickListener = null;

  public C_PoiListAdapter(ArrayList paramArrayList, View paramView1, View paramView2, Activity paramActivity, ListView paramListView, int paramInt)
  {
    super(paramArrayList, paramView1, paramView2, paramActivity, paramListView);
    this.sourceType = paramInt;
  }

  /**
   * Joins the six numbers into a bracketed list. For example, 380, 5, 2, 20, 12, 3 gives
   * "[380,5,2,20,12,3]".
   */
  private String buildStatistic(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[").append(paramInt1).append(",").append(paramInt2).append(",").append(paramInt3).append(",").append(paramInt4).append(",").append(paramInt5).append(",").append(paramInt6).append("]");
    return buffer.toString();
  }

  /**
   * Counts only PoiItem entries whose visible flag is set; a null items field gives zero.
   */
  private int countVisibleItems()
  {
    int count = 0;
    if (this.items != null)
    {
      Iterator iterator = this.items.iterator();
      while (iterator.hasNext())
      {
        Object item = iterator.next();
        if (((item instanceof PoiItem)) && (((PoiItem)item).visible))
          count++;
      }
    }
    return count;
  }

  private PoiItemHolder createViewHolder(View rowView)
  {
    PoiItemHolder holder = new PoiItemHolder(this);
    holder.nameView = ((TextView)rowView.findViewById(R.id.poi_list_item_name));
    holder.addressView = ((TextView)rowView.findViewById(R.id.poi_list_item_address));
    holder.activityButton = ((Button)rowView.findViewById(R.id.poi_list_item_activity_button));
    holder.arrowView = ((ImageView)rowView.findViewById(R.id.poi_list_item_arrow));
    holder.iconView = ((ImageView)rowView.findViewById(R.id.poi_list_item_icon));
    int arrowVisibility;
    // Pick mode is read only when a holder is built, so toggling it later does not change rows
    // already created.
    if (isPickMode())
      arrowVisibility = View.GONE;
    else
      arrowVisibility = View.VISIBLE;
    holder.arrowView.setVisibility(arrowVisibility);
    holder.nameView.setVisibility(View.VISIBLE);
    holder.addressView.setVisibility(View.VISIBLE);
    // The activity button starts hidden; getView shows it only for places that have an activity
    // name.
    holder.activityButton.setVisibility(View.GONE);
    rowView.setTag(holder);
    return holder;
  }

  // Maps a list position to an entry, skipping POI items hidden by the filter.
  private synchronized Object getVisibleItem(int position)
  {
    if ((this.items != null) && (0 < this.items.size()))
    {
      int i = 0;
      int k = 0;
      do
      {
        Object item = this.items.elementAt(i);
        int n;
        if (k == position)
          n = 1;
        else
          n = 0;
        if ((item instanceof PoiItem))
        {
          PoiItem poiItem = (PoiItem)item;
          if (poiItem.visible)
          {
            k++;
            if (n != 0)
              return item;
          }
        }
        else
        {
          // Entries that are not PoiItem are always treated as shown here.
          k++;
          if (n != 0)
            return item;
        }
        i++;
      }
      while (i < this.items.size());
    }
    return null;
  }

  /**
   * Works in two passes. The first hides every place; the second shows those whose name or address
   * contains query as a case-sensitive substring. A null query leaves all places hidden, while an
   * empty query shows each place with a non-empty name or address. Nothing happens when items is
   * null.
   */
  public void applySearchFilter(String query)
  {
    if (this.items != null)
    {
      Iterator iterator = this.items.iterator();
      while (iterator.hasNext())
      {
        Object entry = iterator.next();
        if ((entry instanceof PoiItem))
          ((PoiItem)entry).visible = false;
      }
      iterator = this.items.iterator();
      while (iterator.hasNext())
      {
        Object entry = iterator.next();
        if ((entry instanceof PoiItem))
        {
          PoiItem poiItem = (PoiItem)entry;
          if ((query != null) && (!TextUtils.isEmpty(poiItem.name)) && (poiItem.name.contains(query)))
            poiItem.visible = true;
          if ((query != null) && (!TextUtils.isEmpty(poiItem.address)) && (poiItem.address.contains(query)))
            poiItem.visible = true;
        }
      }
      // The list is redrawn only when items exist.
      notifyDataSetChanged();
    }
  }

  public void countClick()
  {
    this.clickCount = (1 + this.clickCount);
  }

  public void countImpression()
  {
    this.impressionCount = (1 + this.impressionCount);
  }

  /**
   * Adds one row for each footer that is set, so 3 visible places plus both footers give 5.
   */
  public int getCount()
  {
    int j = this.footerView2 == null ? 0 : 1;
    int k = this.extraFooterView == null ? 0 : 1;
    return countVisibleItems() + j + k;
  }

  public View getFooterView()
  {
    return this.footerView2;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    int i = countVisibleItems();
    // Positions at or past the visible count are footer rows. With 3 visible places and both
    // footers, position 3 returns footerView2 and position 4 returns extraFooterView. With only
    // the extra footer set, it takes position 3.
    if (position >= i)
    {
      if (position == i)
      {
        if (this.footerView2 != null)
          return this.footerView2;
        if (this.extraFooterView != null)
          return this.extraFooterView;
      }
      if ((this.extraFooterView != null) && (position == ++i))
        return this.extraFooterView;
    }
    View rowView;
    PoiItemHolder holder;
    if (convertView == null)
    {
      rowView = this.inflater.inflate(R.layout.c_poi_list_item, null);
      holder = createViewHolder(rowView);
    }
    else
    {
      // A recycled view without a PoiItemHolder tag is not reused; a freshly inflated row replaces
      // it.
      holder = (PoiItemHolder)convertView.getTag();
      if (holder == null)
      {
        rowView = this.inflater.inflate(R.layout.c_poi_list_item, null);
        holder = createViewHolder(rowView);
      }
      else
      {
        rowView = convertView;
      }
    }
    Object item = getVisibleItem(position);
    if ((item instanceof PoiItem))
    {
      PoiItem poiItem = (PoiItem)item;
      showText(holder.nameView, poiItem.name);
      showText(holder.addressView, poiItem.address);
      // The literal text "null" counts as no activity name, as does an empty one.
      if ((!TextUtils.isEmpty(poiItem.activityName)) && (!poiItem.activityName.equals("null")))
      {
        holder.activityButton.setVisibility(View.VISIBLE);
        holder.activityButton.setText(poiItem.activityName);
      }
      else
      {
        holder.activityButton.setVisibility(View.GONE);
      }
      // Row 0 is matched against the selected name, and every later row against the selected pid.
      // The icon is set on each place row because a recycled row keeps its previous icon.
      if (position == 0)
      {
        if (this.selectedName.equals(poiItem.name))
          holder.iconView.setImageResource(R.drawable.c_poi_list_selected_icon);
        else
          holder.iconView.setImageResource(R.drawable.c_poi_list_icon);
      }
      if ((position > 0) && (this.selectedPid.equals(poiItem.pid)))
        holder.iconView.setImageResource(R.drawable.c_poi_list_selected_icon);
      else if (position > 0)
        holder.iconView.setImageResource(R.drawable.c_poi_list_icon);
    }
    return rowView;
  }

  public boolean isPickMode()
  {
    return this.pickMode;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // getVisibleItem gives null for footer positions, so the tap goes to the load-more view or
    // else to the footer listener.
    Object entry = getVisibleItem(position);
    if (entry == null)
    {
      if ((view instanceof LoadMoreViewItem))
      {
        DebugLog.log(null, "==       load more item click==");
        ((LoadMoreViewItem)view).loadMore();
      }
      else if (this.footerClickListener != null)
      {
        this.footerClickListener.onClick(view);
      }
    }
    else if ((entry instanceof PoiItem))
    {
      PoiItem poiItem = (PoiItem)entry;
      // The statistic records the source type, impressions and clicks since the last tap, the
      // fixed 20, the full entry count including hidden ones, and the tapped position. The
      // counters then restart from zero.
      String statisticText = buildStatistic(this.sourceType, this.impressionCount, this.clickCount, 20, this.items.size(), position);
      this.impressionCount = 0;
      this.clickCount = 0;
      // In pick mode the chosen place goes back to the caller as a DataObject under "poiData" with
      // RESULT_OK, and the screen closes. pid is added only when present.
      if (this.pickMode)
      {
        DataObject pickedPoi = new DataObject();
        pickedPoi.putNumber("lat", poiItem.latitude);
        pickedPoi.putNumber("lon", poiItem.longitude);
        pickedPoi.putString("poi_name", poiItem.name);
        pickedPoi.putString("address", poiItem.address);
        if (poiItem.pid != null)
          pickedPoi.putString("pid", poiItem.pid);
        // Device coordinates are added only when the host activity is a C_PoiList, the class that
        // holds those fields.
        if ((this.activity instanceof C_PoiList))
        {
          pickedPoi.putNumber("local_lat", ((C_PoiList)this.activity).latGps);
          pickedPoi.putNumber("local_lon", ((C_PoiList)this.activity).lonGps);
        }
        Intent result = new Intent();
        result.putExtra("poiData", pickedPoi.build());
        result.putExtra("statistic", statisticText);
        this.activity.setResult(Activity.RESULT_OK, result);
        this.activity.finish();
      }
      else
      {
        int poiSourceType;
        // Source type 380 maps to 390 and 381 to 391; any other value passes 0 to C_Poi.show.
        if (this.sourceType == 380)
          poiSourceType = 390;
        else if (this.sourceType == 381)
          poiSourceType = 391;
        else
          poiSourceType = 0;
        C_Poi.show(this.activity, poiItem.pid, 0L, poiItem.latitude, poiItem.longitude, 0, poiItem.name, poiSourceType, statisticText);
      }
    }
  }

  public void setExtraFooterView(View footerView)
  {
    // Both footer setters redraw because getCount depends on which footers are set.
    this.extraFooterView = footerView;
    notifyDataSetChanged();
  }

  public void setFooterClickListener(View.OnClickListener listener)
  {
    this.footerClickListener = listener;
  }

  public void setFooterView(View footerView)
  {
    this.footerView2 = footerView;
    notifyDataSetChanged();
  }

  public void setPickMode(boolean pickMode)
  {
    this.pickMode = pickMode;
  }

  public void setSelectedName(String name)
  {
    // Null is ignored, so the previous selection remains.
    if (name != null)
      this.selectedName = name;
  }

  public void setSelectedPid(String pid)
  {
    if (pid != null)
      this.selectedPid = pid;
  }

  /** For C_PoiList: the list without header or footers yet. */
  public C_PoiListAdapter(Activity activity, ListView listView, int sourceType)
  {
    // Passes null for the entries and for both base-class views.
    this(null, null, null, activity, listView, sourceType);
  }

  // The names C_PoiList uses for the members above.
  public boolean isSelectMode()
  {
    return isPickMode();
  }

  public void setSelectMode()
  {
    setPickMode(true);
  }

  public void setSelectedPname(String name)
  {
    setSelectedName(name);
  }

  public void setSearchKeyword(String keyword)
  {
    applySearchFilter(keyword);
  }

  public void setFooter(View footerView)
  {
    setFooterView(footerView);
  }

  /** The create-place row below the list: listener gets its taps. */
  public void setOnPoiClickListener(View.OnClickListener listener)
  {
    setFooterClickListener(listener);
  }

  public void addPoi(PoiItem poi)
  {
    // Null places are skipped, and each addition redraws the list. items must already exist here,
    // because these mutators call it without a null check.
    if (poi != null)
    {
      this.items.add(poi);
      notifyDataSetChanged();
    }
  }

  /** Adds the buffered places; the caller empties its buffer afterwards. */
  public void addPois(ArrayList pois)
  {
    // A null or empty list changes nothing and skips the redraw.
    if ((pois != null) && (!pois.isEmpty()))
    {
      this.items.addAll(pois);
      notifyDataSetChanged();
    }
  }

  public void clearPois()
  {
    this.items.clear();
    notifyDataSetChanged();
  }

  /** Drops the rows and footers when the screen goes away. */
  public void release()
  {
    // Drops the references to entries, footers and the footer listener.
    this.items.clear();
    this.footerView2 = null;
    this.extraFooterView = null;
    this.footerClickListener = null;
  }
}
