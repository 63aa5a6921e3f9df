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

/**
 * Lists POI entries that pass the search filter, plus any non-POI entries, followed by up to two
 * footers. A POI click either returns the POI to the caller (pick mode) or opens C_Poi.
 */
public class C_PoiListAdapter extends RBaseAdapter
  implements AdapterView.OnItemClickListener
{
  private String selectedPid = "";
  private String selectedName = "";
  /**
   * Both counters go into the statistic string of the next POI click and are reset to zero there.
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
   * Joins six ints as "[a,b,c,d,e,f]"; for example 380, 3, 1, 20, 45, 2 gives "[380,3,1,20,45,2]".
   */
  private String buildStatistic(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("[").append(paramInt1).append(",").append(paramInt2).append(",").append(paramInt3).append(",").append(paramInt4).append(",").append(paramInt5).append(",").append(paramInt6).append("]");
    return localStringBuffer.toString();
  }

  private int countVisibleItems()
  {
    // Counts only PoiItem entries whose visible flag is set; 0 when items is null.
    int i = 0;
    if (this.items != null)
    {
      Iterator localIterator = this.items.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if (((localObject instanceof PoiItem)) && (((PoiItem)localObject).visible))
          i++;
      }
    }
    return i;
  }

  private PoiItemHolder createViewHolder(View paramView)
  {
    PoiItemHolder localPoiItemHolder = new PoiItemHolder(this);
    localPoiItemHolder.nameView = ((TextView)paramView.findViewById(R.id.poi_list_item_name));
    localPoiItemHolder.addressView = ((TextView)paramView.findViewById(R.id.poi_list_item_address));
    localPoiItemHolder.activityButton = ((Button)paramView.findViewById(R.id.poi_list_item_activity_button));
    localPoiItemHolder.arrowView = ((ImageView)paramView.findViewById(R.id.poi_list_item_arrow));
    localPoiItemHolder.iconView = ((ImageView)paramView.findViewById(R.id.poi_list_item_icon));
    int i;
    // 8 is View.GONE and 0 View.VISIBLE. Pick mode is read only when a holder is built, so
    // toggling it later does not change rows already created.
    if (isPickMode())
      i = 8;
    else
      i = 0;
    localPoiItemHolder.arrowView.setVisibility(i);
    localPoiItemHolder.nameView.setVisibility(View.VISIBLE);
    localPoiItemHolder.addressView.setVisibility(View.VISIBLE);
    localPoiItemHolder.activityButton.setVisibility(View.GONE);
    paramView.setTag(localPoiItemHolder);
    return localPoiItemHolder;
  }

  // Maps a list position to an entry, skipping POI items hidden by the filter.
  private synchronized Object getVisibleItem(int paramInt)
  {
    if ((this.items != null) && (0 < this.items.size()))
    {
      int i = 0;
      int k = 0;
      do
      {
        Object localObject = this.items.elementAt(i);
        int n;
        // The match is decided before this entry is counted. With items [shown POI, hidden POI,
        // shown POI], position 1 returns the third entry. Non-POI entries always take a position.
        // Past the end the method returns null, which callers treat as a footer row.
        if (k == paramInt)
          n = 1;
        else
          n = 0;
        if ((localObject instanceof PoiItem))
        {
          PoiItem localPoiItem = (PoiItem)localObject;
          if (localPoiItem.visible)
          {
            k++;
            if (n != 0)
              return localObject;
          }
        }
        else
        {
          k++;
          if (n != 0)
            return localObject;
        }
        i++;
      }
      while (i < this.items.size());
    }
    return null;
  }

  /**
   * Hides every POI first, then shows those whose name or address contains the query. A null query
   * leaves all hidden; an empty query shows every POI with a non-empty name or address.
   */
  public void applySearchFilter(String paramString)
  {
    if (this.items != null)
    {
      Iterator localIterator = this.items.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if ((localObject instanceof PoiItem))
          ((PoiItem)localObject).visible = false;
      }
      localIterator = this.items.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if ((localObject instanceof PoiItem))
        {
          PoiItem localPoiItem = (PoiItem)localObject;
          if ((paramString != null) && (!TextUtils.isEmpty(localPoiItem.name)) && (localPoiItem.name.contains(paramString)))
            localPoiItem.visible = true;
          if ((paramString != null) && (!TextUtils.isEmpty(localPoiItem.address)) && (localPoiItem.address.contains(paramString)))
            localPoiItem.visible = true;
        }
      }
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

  public int getCount()
  {
    // One extra row for each footer that is set.
    int j = this.footerView2 == null ? 0 : 1;
    int k = this.extraFooterView == null ? 0 : 1;
    return countVisibleItems() + j + k;
  }

  public View getFooterView()
  {
    return this.footerView2;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    int i = countVisibleItems();
    // Rows past the visible items are footers. footerView2 sits right after the items;
    // extraFooterView follows it, or takes its place when footerView2 is null.
    if (paramInt >= i)
    {
      if (paramInt == i)
      {
        if (this.footerView2 != null)
          return this.footerView2;
        if (this.extraFooterView != null)
          return this.extraFooterView;
      }
      // Positions beyond both footers fall through and get an empty POI row, since getVisibleItem
      // returns null for them.
      if ((this.extraFooterView != null) && (paramInt == ++i))
        return this.extraFooterView;
    }
    View localView;
    PoiItemHolder localPoiItemHolder;
    if (paramView == null)
    {
      localView = this.inflater.inflate(R.layout.c_poi_list_item, null);
      localPoiItemHolder = createViewHolder(localView);
    }
    else
    {
      // A recycled view without a holder tag, such as a footer, is not reused; a fresh row is
      // inflated.
      localPoiItemHolder = (PoiItemHolder)paramView.getTag();
      if (localPoiItemHolder == null)
      {
        localView = this.inflater.inflate(R.layout.c_poi_list_item, null);
        localPoiItemHolder = createViewHolder(localView);
      }
      else
      {
        localView = paramView;
      }
    }
    Object localObject = getVisibleItem(paramInt);
    if ((localObject instanceof PoiItem))
    {
      PoiItem localPoiItem = (PoiItem)localObject;
      showText(localPoiItemHolder.nameView, localPoiItem.name);
      showText(localPoiItemHolder.addressView, localPoiItem.address);
      // The literal text "null" counts as no activity name.
      if ((!TextUtils.isEmpty(localPoiItem.activityName)) && (!localPoiItem.activityName.equals("null")))
      {
        localPoiItemHolder.activityButton.setVisibility(View.VISIBLE);
        localPoiItemHolder.activityButton.setText(localPoiItem.activityName);
      }
      else
      {
        localPoiItemHolder.activityButton.setVisibility(View.GONE);
      }
      // Row 0 is matched to the selection by name; every other row by pid.
      if (paramInt == 0)
      {
        if (this.selectedName.equals(localPoiItem.name))
          localPoiItemHolder.iconView.setImageResource(R.drawable.c_poi_list_selected_icon);
        else
          localPoiItemHolder.iconView.setImageResource(R.drawable.c_poi_list_icon);
      }
      if ((paramInt > 0) && (this.selectedPid.equals(localPoiItem.pid)))
        localPoiItemHolder.iconView.setImageResource(R.drawable.c_poi_list_selected_icon);
      else if (paramInt > 0)
        localPoiItemHolder.iconView.setImageResource(R.drawable.c_poi_list_icon);
    }
    return localView;
  }

  public boolean isPickMode()
  {
    return this.pickMode;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Object localObject = getVisibleItem(paramInt);
    // Null means a row past the items: a load-more row or a footer.
    if (localObject == null)
    {
      if ((paramView instanceof LoadMoreViewItem))
      {
        DebugLog.log(null, "==       load more item click==");
        ((LoadMoreViewItem)paramView).loadMore();
      }
      else if (this.footerClickListener != null)
      {
        this.footerClickListener.onClick(paramView);
      }
    }
    else if ((localObject instanceof PoiItem))
    {
      PoiItem localPoiItem = (PoiItem)localObject;
      String str = buildStatistic(this.sourceType, this.impressionCount, this.clickCount, 20, this.items.size(), paramInt);
      // Counters restart after being reported, so the next click covers only what happened since.
      this.impressionCount = 0;
      this.clickCount = 0;
      if (this.pickMode)
      {
        DataObject localDataObject = new DataObject();
        localDataObject.putNumber("lat", localPoiItem.latitude);
        localDataObject.putNumber("lon", localPoiItem.longitude);
        localDataObject.putString("poi_name", localPoiItem.name);
        localDataObject.putString("address", localPoiItem.address);
        if (localPoiItem.pid != null)
          localDataObject.putString("pid", localPoiItem.pid);
        // The caller's own position is added only when the host is C_PoiList.
        if ((this.activity instanceof C_PoiList))
        {
          localDataObject.putNumber("local_lat", ((C_PoiList)this.activity).latGps);
          localDataObject.putNumber("local_lon", ((C_PoiList)this.activity).lonGps);
        }
        Intent localIntent = new Intent();
        localIntent.putExtra("poiData", localDataObject.build());
        localIntent.putExtra("statistic", str);
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK, localIntent);
        this.activity.finish();
      }
      else
      {
        int i;
        // Source types 380 and 381 map to 390 and 391; any other source type passes 0.
        if (this.sourceType == 380)
          i = 390;
        else if (this.sourceType == 381)
          i = 391;
        else
          i = 0;
        C_Poi.show(this.activity, localPoiItem.pid, 0L, localPoiItem.latitude, localPoiItem.longitude, 0, localPoiItem.name, i, str);
      }
    }
  }

  public void setExtraFooterView(View paramView)
  {
    this.extraFooterView = paramView;
    notifyDataSetChanged();
  }

  public void setFooterClickListener(View.OnClickListener paramOnClickListener)
  {
    this.footerClickListener = paramOnClickListener;
  }

  public void setFooterView(View paramView)
  {
    this.footerView2 = paramView;
    notifyDataSetChanged();
  }

  public void setPickMode(boolean paramBoolean)
  {
    this.pickMode = paramBoolean;
  }

  public void setSelectedName(String paramString)
  {
    // A null argument keeps the previous selection.
    if (paramString != null)
      this.selectedName = paramString;
  }

  public void setSelectedPid(String paramString)
  {
    if (paramString != null)
      this.selectedPid = paramString;
  }

  /** For C_PoiList: the list without header or footers yet; paramInt is the source type. */
  public C_PoiListAdapter(Activity paramActivity, ListView paramListView, int paramInt)
  {
    this(null, null, null, paramActivity, paramListView, paramInt);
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

  public void setSelectedPname(String paramString)
  {
    setSelectedName(paramString);
  }

  public void setSearchKeyword(String paramString)
  {
    applySearchFilter(paramString);
  }

  public void setFooter(View paramView)
  {
    setFooterView(paramView);
  }

  /** The create-place row below the list: paramOnClickListener gets its taps. */
  public void setOnPoiClickListener(View.OnClickListener paramOnClickListener)
  {
    setFooterClickListener(paramOnClickListener);
  }

  public void addPoi(PoiItem paramPoiItem)
  {
    if (paramPoiItem != null)
    {
      this.items.add(paramPoiItem);
      notifyDataSetChanged();
    }
  }

  /** Adds the buffered places; the caller empties its buffer afterwards. */
  public void addPois(ArrayList paramArrayList)
  {
    if ((paramArrayList != null) && (!paramArrayList.isEmpty()))
    {
      this.items.addAll(paramArrayList);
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
    this.items.clear();
    this.footerView2 = null;
    this.extraFooterView = null;
    this.footerClickListener = null;
  }
}
