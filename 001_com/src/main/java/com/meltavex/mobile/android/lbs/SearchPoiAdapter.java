/*
 * Feeds a ListView of place search results: a list of POI entries, each with an enabled flag,
 * followed by an optional header view and an optional footer view. filterItems sets the enabled
 * flags from a text query and refreshes the list. getCount and getView then show only enabled
 * POIs, with getMatchedItem mapping a visible row back to its entry. getView marks the selected
 * row with the select icon, testing the first row's name against selectedName and later rows' pid
 * against selectedKey. onItemClick starts loading more when the last row is a LoadMoreViewItem,
 * and sends a click one past the last row to the listener set by setMoreClickListener.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.parser.PoiItemDataModel;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

import java.util.ArrayList;

/**
 * 这是用来填充搜索页面地址列表的Adapter
 */
public class SearchPoiAdapter extends RBaseAdapter implements AdapterView.OnItemClickListener{
    private static final int itemLayoutId=R.layout.search_poi_item;

    /**
     * Either view may be null; each non-null one adds one row after the POI rows in getCount.
     */
    private View headerView;
    private View footerView;
    private int position;
    private BaseFragment baseFragment;
    /**
     * Both start empty and never become null, since setSelectedKey and setSelectedName skip null
     * arguments; an empty selectedKey therefore matches rows whose pid is empty.
     */
    private String selectedKey = "";
    private String selectedName = "";

    /**
     * Header and footer may be null; a null poiItems skips addItems.
     */
    public SearchPoiAdapter(ArrayList poiItems,View header,View footer,Activity activity,BaseFragment baseFrament,ListView listView,int position){
        super(null,null,null,activity,listView);
        this.headerView = header;
        this.footerView = footer;
        this.baseFragment = baseFrament;
        this.position = position;
        if (poiItems != null) {
            addItems(poiItems);
        }
    }

    private int pendingCount=0;
    private int extraCount = 0;
    private View.OnClickListener moreClickListener = null;
    class ViewHolder{
        public TextView titleText;
        public TextView detailText;
        public ImageView statusIcon;
        public ImageView badgeImage;
        public View divider;
    }

    private void setPendingCount(int pendingCount){
        this.pendingCount=pendingCount;
    }

    private void incrementPendingCount(){
        pendingCount++;
    }

    private int getPendingCount(){
        return pendingCount;
    }

    public final void incrementExtraCount() {
        extraCount++;
    }

    private void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    private int getExtraCount() {
        return extraCount;
    }

    public final void setMoreClickListener(View.OnClickListener l) {
        this.moreClickListener = l;
    }

    /**
     * Looks up the row's child views once and stores the holder as the view's tag, so getView can
     * reuse it from a recycled convertView. The badge starts hidden; getView decides per item
     * whether to show it.
     */
    private ViewHolder createViewHolder(View convertView){
        ViewHolder holder = new ViewHolder();
        holder.divider = convertView.findViewById(R.id.search_poi_seperator);
        holder.titleText = (TextView) convertView.findViewById(R.id.search_poi_name);
        holder.detailText = (TextView) convertView.findViewById(R.id.search_poi_address);
        holder.badgeImage = (ImageView) convertView.findViewById(R.id.search_poi_bagde);
        holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
        holder.badgeImage.setVisibility(View.GONE);
        holder.titleText.setVisibility(View.VISIBLE);
        holder.detailText.setVisibility(View.VISIBLE);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Counts only PoiItemDataModel entries with enabled set. Other entries in itemList add nothing here, though
     * getMatchedItem gives them a position.
     */
    private int countMatchedItems() {
        int ret = 0;
        if (itemList != null) {
            for (Object o : itemList) {
                if (o instanceof PoiItemDataModel) {
                    PoiItemDataModel item = (PoiItemDataModel) o;
                    if (item.enabled) ret++;
                }
            }
        }
        return ret;
    }

    /**
     * Notifies because a header adds or removes one row in getCount.
     */
    public final void setHeaderView(View v) {
        this.headerView = v;
        this.notifyDataSetChanged();
    }

    public final void setSelectedKey(String key) {
        if (key != null) {
            this.selectedKey = key;
        }
    }

    public final View getHeaderView(){
        return headerView;
    }

    public final void setSelectedName(String name){
        if(name!=null){
            this.selectedName=name;
        }
    }

    /**
     * Runs two passes over itemList: the first clears enabled on every POI, the second sets it
     * again for matches, so an item matched by an earlier query is hidden unless it also matches
     * this one. A null query leaves all POIs disabled. An empty query enables every POI whose name
     * or address is non-empty, since any string contains the empty string: items with name "A",
     * and with name "" and address "", leave only the first enabled. Non-POI entries are not
     * touched.
     */
    public final void filterItems(String query) {
        // Returns without notifying when itemList is null.
        if (itemList == null) return;
        for (Object o : itemList) {
            if (o instanceof PoiItemDataModel) {
                PoiItemDataModel item = (PoiItemDataModel) o;
                item.enabled = false;
            }
        }

        for (Object o : itemList) {
            if (o instanceof PoiItemDataModel) {
                PoiItemDataModel item = (PoiItemDataModel) o;
                {
                    // This is a case-sensitive substring test; an item is kept when either poiName or
                    // address contains the query.
                    if (query != null && !TextUtils.isEmpty(item.poiName)) {
                        if (item.poiName.contains(query)) {
                            item.enabled = true;
                        }
                    }

                    if (query != null && !TextUtils.isEmpty(item.address)) {
                        if (item.address.contains(query)) {
                            item.enabled = true;
                        }
                    }
                }
            }
        }

        this.notifyDataSetChanged();
    }
    /**
     * Notifies for the same reason as setHeaderView.
     */
    private void setFooterView(View v) {
        this.footerView = v;
        this.notifyDataSetChanged();
    }

    /** 旧版名: 同 setFooterView */
    public final void setLoadMoreFooter(LoadMoreViewItem v) {
        setFooterView(v);
    }

    /** 旧版名: 当前的 footer */
    public final View getFooterView() {
        return footerView;
    }

    /** 旧版名: 加入一批地点 */
    public final void addPoiItems(ArrayList list) {
        if (list != null) {
            addItems(list);
        }
    }

    /**
     * Enabled POIs plus one row each for a non-null header and footer. With three enabled POIs and
     * both views set it returns 5: rows 0 to 2 are POIs, row 3 the header and row 4 the footer.
     */
    @Override
    public int getCount() {
        int ret = countMatchedItems() + (headerView == null ? 0 : 1)
                + (footerView == null ? 0 : 1);
        return ret;
    }

    // Returns the item at the given position, counting only matched POIs and non-POI entries
    private synchronized Object getMatchedItem(int pos) {
        // Returns null when itemList is null or empty, or when pos is past the last visible entry.
        int subPos = 0;
        if (itemList != null && itemList.size() > 0) {
            int i = 0;
            do {
                Object o = itemList.elementAt(i);
                // The match test uses subPos before it advances, so the pos-th visible entry is
                // returned. For entries [POI with enabled false, non-POI X, POI with enabled true], pos 0
                // gives X and pos 1 gives the last POI.
                boolean matched = (subPos == pos);
                if (o instanceof PoiItemDataModel) {
                    PoiItemDataModel ri = (PoiItemDataModel) o;
                    if (ri.enabled) {
                        subPos++;
                        if (matched) {
                            return ri;
                        }
                    }
                } else {
                    subPos++;
                    if (matched) {
                        return o;
                    }
                }
                i++;
            } while (i < itemList.size());
        }
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows at or past count are the extra views: count itself is the header, or the footer
        // when there is no header, and count + 1 is the footer when both exist. With two enabled
        // POIs and only a footer, row 2 returns the footer.
        int count = countMatchedItems();

        if (position >= count) {
            if (position == count) {
                if (headerView != null) return headerView;
                else if (footerView != null) return footerView;
            }

            if (footerView != null && position == count + 1) return footerView;
        }

        ViewHolder holder;
        // A recycled view without a ViewHolder tag cannot be reused as a POI row, so a new row is
        // inflated instead.
        if (convertView == null){
            convertView=layoutInflater.inflate(R.layout.search_poi_item,null);
            holder = createViewHolder(convertView);
        }else{
            holder=(ViewHolder)convertView.getTag();
            if (holder == null) {
                convertView = layoutInflater.inflate(R.layout.search_poi_item, null);
                holder = createViewHolder(convertView);
            }
        }

        final Object o=getMatchedItem(position);

        // When o is not a POI, the row keeps whatever text and icons its recycled view already
        // had.
        if(o instanceof PoiItemDataModel){
            PoiItemDataModel ri=(PoiItemDataModel)o;
            // poiName is parsed as HTML, so markup in it is rendered rather than shown as text.
            setTextViewContent(holder.titleText,Html.fromHtml(ri.poiName));
            holder.detailText.setVisibility(View.VISIBLE);
            // The badge shows only when activityCount is nonzero; the position 0 branches below may hide it
            // again.
            holder.badgeImage.setVisibility(ri.activityCount == 0 ? View.GONE : View.VISIBLE);
            // The first row is compared with selectedName, and its detail and badge are hidden
            // when it matches or when pid is empty. Later rows compare pid with selectedKey.
            if(position==0){
                if(ri.poiName.equals(selectedName)){
                    holder.statusIcon.setImageResource(R.drawable.search_address_select);
                    holder.detailText.setVisibility(View.GONE);
                    holder.badgeImage.setVisibility(View.GONE);
                }else if(ri.pid.equals("")){
                    holder.statusIcon.setImageResource(R.drawable.search_address_icon);
                    holder.detailText.setVisibility(View.GONE);
                    holder.badgeImage.setVisibility(View.GONE);
                }else{
                    holder.statusIcon.setImageResource(R.drawable.search_address_icon);
                }
            }else if(position>0&&ri.pid.equals(selectedKey)){
                holder.statusIcon.setImageResource(R.drawable.search_address_select);
            }else if(position>0){
                holder.statusIcon.setImageResource(R.drawable.search_address_icon);
            }
            // count - 1 is the last POI row, since the extra views sit at count and above. Its
            // divider is made invisible but keeps its space, and every other row sets it visible
            // again because rows are recycled.
            if (position == count - 1) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMatchedItem(position);
            }
        });
        return convertView;
    }

    /**
     * position is compared with getCount(), so the last row and the index just past it lead to the
     * two different actions.
     */
    @Override
    public void onItemClick(AdapterView parent,View view,int position,long id){
        System.out.println("position: " + position);
        System.out.println("size: " + getCount());
        // Only the last row starts loadMore, and only when its view is a LoadMoreViewItem. When a
        // footer is set, for example by setLoadMoreFooter, that last row is the footer.
        if(position == getCount() - 1 && view instanceof LoadMoreViewItem) {
            ((LoadMoreViewItem) view).loadMore();
        } else if(position == getCount()) {
            if (moreClickListener != null) {
                moreClickListener.onClick(view);
            }
        }
    }

}
