/*
 * Lists POI models from the inherited item list, showing only those whose selected flag is set,
 * followed by an optional header view and then an optional footer view. markSelected sets those
 * flags by matching text against each model's name or address. getCount and getView both count the
 * selected models, and getItemAt maps a row position onto the visible entries. Tapping a row
 * either returns the POI as JSON to the calling activity and finishes it, or opens the POI in
 * PoiFragment. Either way the tap passes along a statistic string built from the paging counters
 * and then resets those counters.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class PoiListAdapter extends RBaseAdapter implements AdapterView.OnItemClickListener{
	private static final int itemLayout = R.layout.poi_list_item;
	BaseFragment fragment;
	int categoryId;
	/**
	 * Paging counters that incrementPageIndex and incrementLoadIndex advance. A row tap copies
	 * both into the statistic string and then sets them back to 0.
	 */
	int pageIndex = 0;
	int loadIndex = 0;
	private View footerView;
	private View headerView;
	
	private String unitSuffix;
	/**
	 * These start as empty strings and their setters ignore null, so getView always compares
	 * against a non-null value.
	 */
	private String selectedPid = "";
	private String selectedName = "";
	boolean useAnimation = false;
	boolean returnResult = false;
	private View.OnClickListener moreClickListener = null;

	public PoiListAdapter(ArrayList list, View footerView, View headerView,
			Activity activity, BaseFragment fragment,ListView listView, int categoryId,boolean useAnimation) {
		super(list, footerView, headerView, activity, listView);
		this.footerView = footerView;
		this.headerView = headerView;
		this.fragment = fragment;
		this.categoryId = categoryId;
		this.useAnimation = useAnimation;
		unitSuffix = activity.getString(R.string.places_list_km_away);
		
	}
	
	/**
	 * Joins the six values into a bracketed, comma-separated list. For example, the inputs 3, 1,
	 * 2, 20, 45 and 0 give "[3,1,2,20,45,0]".
	 */
	private  static String buildStatistic(int c, int p, int l, int i, int t, int i2){
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(c);
		sb.append(",");
		sb.append(p);
		sb.append(",");
		sb.append(l);
		sb.append(",");
		sb.append(i);
		sb.append(",");
		sb.append(t);
		sb.append(",");
		sb.append(i2);
		sb.append("]");
		return sb.toString();
	}

	private void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	
	private void setLoadIndex(int loadIndex) {
		this.loadIndex = loadIndex;
	}

	// Returns the pos-th item among the visible ones (unselected POI models are skipped)
	private synchronized Object getItemAt(int pos) {
		if (this.items != null && this.items.size() > 0) {
			boolean flag = false;
			// i walks the raw list and j counts visible entries. Once j reaches pos, flag stays
			// set across skipped models until the next visible entry is returned. Trace with [A
			// selected, B unselected, C selected] and pos 1: A makes j equal 1, B sets flag but is
			// skipped, so C is returned. When pos is past the last visible entry, the result is
			// null.
			for (int i = 0, j = 0; i < items.size(); ) {
				Object obj = items.elementAt(i);

				if (j == pos) flag = true;

				if (obj instanceof PoiListFragment$PoiItemDataModel) {
					PoiListFragment$PoiItemDataModel model = (PoiListFragment$PoiItemDataModel) obj;
					if (!model.selected) {
						i++;
						continue;
					}
					else {
						j++;
						if (flag) return obj;
						i++;
						flag = false;
					}
				} 
				else {
					// Objects that are not POI models always count as visible entries here.
					j++;
					if (flag) return obj;
					i++;
					flag = false;
				}
			}
		}
		return null;
	}

	
	private int getPageIndex(){
		return pageIndex;
	}
	
	
	private int getLoadIndex() {
		return loadIndex;
	}

	/**
	 * Only selected POI models are counted; other objects in items are not. A null list gives 0.
	 */
	private int countSelected(){
		int c = 0;

		if (this.items != null) {
			for (Object obj : this.items) {
				 if (obj instanceof PoiListFragment$PoiItemDataModel && (((PoiListFragment$PoiItemDataModel) obj).selected)) c++;
			}
		}

		return c;
	}
	
	public final void incrementPageIndex(){
		pageIndex++;
	}

	public final void setMoreClickListener(View.OnClickListener moreClickListener) {
		this.moreClickListener = moreClickListener;
	}

	public final void setHeaderView(View headerView) {
		this.headerView = headerView;
		notifyDataSetChanged();
	}
	
	public final void setSelectedPid(String pid) {
		if(pid != null){
			this.selectedPid = pid;
		}
	}

	public final void setReturnResult(boolean returnResult) {
		this.returnResult = returnResult;
	}
	
	public final void incrementLoadIndex() {
		loadIndex++;
	}

	public final void setFooterView(View footerView){
		this.footerView = footerView;
		notifyDataSetChanged();
	}

	/** 同 setFooterView; null 去掉底部 */
	public final void setFooter(View footerView) {
		setFooterView(footerView);
	}

	public final void setSelectedName(String selectedName) {
		if(selectedName != null){
			this.selectedName = selectedName;
		}
	}

	/**
	 * All flags are cleared first, so only the current matches stay visible. A model is then
	 * selected if its name or its address contains the text, using case-sensitive String.contains.
	 * A null argument leaves every model unselected.
	 */
	public final void markSelected(String selectedName) {
		if(items != null){
			for(Object obj:items){
				if(obj instanceof PoiListFragment$PoiItemDataModel){
					((PoiListFragment$PoiItemDataModel)obj).selected = false;
				}
			}
			for(Object obj:items){
				if(obj instanceof PoiListFragment$PoiItemDataModel){
					PoiListFragment$PoiItemDataModel model = (PoiListFragment$PoiItemDataModel) obj;
					
					if (selectedName != null && !TextUtils.isEmpty(model.name)) {
						if (model.name.contains(selectedName)) {
							model.selected = true;
						}
					}
					
					if (selectedName != null && !TextUtils.isEmpty(model.address)) {
						if (model.address.contains(selectedName)) {
							model.selected = true;
						}
					}
				}
			}

			notifyDataSetChanged();
		}
	}

	public final boolean isReturnResult() {
		return returnResult;

	}

	public final View getHeaderView() {
		return headerView;
	}

	@Override
	public int getCount() {
		// Example: 3 selected models plus a header and a footer give 5 rows.
		return countSelected() + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1) ;

	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PoiListAdapter$ViewHolder holder;
		int selectedCount = countSelected();
		// Rows below the selected count are POI rows. At the selected count the header is returned
		// if present, otherwise the footer; one past it, the footer is returned. With 3 selected
		// models, a header and a footer, position 3 gives the header and position 4 gives the
		// footer.
		if(position < selectedCount){
		}else if(position == selectedCount && headerView != null){
			return headerView;
		}else if(position == selectedCount && footerView != null){
			return footerView;
		} else if(footerView != null &&(position == selectedCount + 1)){
			return footerView;
		}
		// A recycled view can be a header or footer that carries no holder tag. In that case the
		// row layout is inflated again instead of the view being cast.
		if (null == convertView) {
			convertView = inflater.inflate(itemLayout, null);
			holder = bindHolder(convertView);
		} else {
			holder = (PoiListAdapter$ViewHolder) convertView.getTag();
			if (null == holder) {
				convertView = inflater.inflate(itemLayout, null);
				holder = bindHolder(convertView);
			}
		}
		Object item = getItemAt(position);
		if (item instanceof PoiListFragment$PoiItemDataModel) {
			PoiListFragment$PoiItemDataModel data = (PoiListFragment$PoiItemDataModel) item;
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(Html.fromHtml(data.name));
			setText(holder.distanceView, String.valueOf(data.distance)+unitSuffix);

			holder.distanceView.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(data.activityId == 0 ? View.GONE : View.VISIBLE);

			// The first row is compared by name against selectedName and gets the selected icon on
			// a match. If its pid is empty it gets the add icon with distance and arrow hidden.
			// Every later row is compared by pid against selectedPid instead.
			if (position == 0) {
				if (data.name.equals(selectedName)) {
					holder.logoView.setImageResource(R.drawable.places_list_item_selected);
					holder.distanceView.setVisibility(View.GONE);
					holder.arrowView.setVisibility(View.GONE);
				} else if (data.pid.equals("")) {
					holder.logoView.setImageResource(R.drawable.places_list_item_add);
					holder.distanceView.setVisibility(View.GONE);
					holder.arrowView.setVisibility(View.GONE);
				} else {
					holder.logoView.setImageResource(R.drawable.places_list_item_add);
				}	
			} else if (position > 0 && data.pid.equals(selectedPid)) {
				holder.logoView.setImageResource(R.drawable.places_list_item_selected);
			} else if (position > 0) {
				holder.logoView.setImageResource(R.drawable.places_list_item_add);
			}
			
			// Hides the separator under the last POI row only.
			if(position == selectedCount-1){
				holder.bottomBorder.setVisibility(View.INVISIBLE);
			}else{
				holder.bottomBorder.setVisibility(View.VISIBLE);
			}
			
		}
		convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Object obj = getItemAt(position);
				if (obj instanceof PoiListFragment$PoiItemDataModel) {
					PoiListFragment$PoiItemDataModel data = (PoiListFragment$PoiItemDataModel) obj;
					// The statistic records the category, both paging counters, a fixed 20, the
					// raw list size and the tapped position.
					String statistic = buildStatistic(categoryId, pageIndex, loadIndex, 20, items.size(), position);
					pageIndex = 0;
					loadIndex = 0;
					// In result mode the POI is packed as JSON under "poiData", together with the
					// statistic, as the RESULT_OK payload; then the activity finishes.
					if (returnResult) {
						JsonObject json = new JsonObject();
						
						json.putNumber("lat", data.latitude);
						json.putNumber("lon", data.longitude);
						json.putString("poi_name", data.name);
						json.putString("address", data.address);
						if(data.pid != null){
							json.putString("pid", data.pid);
						}

						// The device GPS position is added only when the owning fragment is a
						// PoiListFragment.
						if (fragment instanceof PoiListFragment) {
							PoiListFragment pfragment = (PoiListFragment) fragment;
							
							json.putNumber("local_lat", pfragment.latitudeGps);
							json.putNumber("local_lon", pfragment.longitudeGps);
						}
						
						Intent data0 = new Intent();
						data0.putExtra("poiData", json.toJsonString());
						data0.putExtra("statistic", statistic);
						activity.setResult(Activity.RESULT_OK, data0);
						
						// overridePendingTransition is called right after finish so that the
						// closing transition uses these animations.
						activity.finish();
						if (useAnimation) {
							activity.overridePendingTransition(R.anim.map_activity_enter_from_up, R.anim.map_activity_out_from_down);	
						}
					} else {
						int cate = categoryId != 0 ? categoryId : 0;
						Methods.trace();
						((PoiListFragment)fragment).onPoiClicked();
						// Otherwise the click is reported to the fragment, which must be a
						// PoiListFragment for this cast, and the POI is opened in PoiFragment with
						// the same statistic.
						PoiFragment.openInFragment(activity, data.pid, 0L, data.latitude, data.longitude, 0, data.name, cate, statistic);
					}
				}
			}
			
		});
		return convertView;
	}

	/**
	 * Looks up the row's child views once and stores the holder as the view's tag, so getView can
	 * reuse it for recycled rows. The arrow starts hidden until getView checks the activity id.
	 */
	private PoiListAdapter$ViewHolder bindHolder(View convertView) {
		PoiListAdapter$ViewHolder holder = new PoiListAdapter$ViewHolder(this);
		holder.bottomBorder = convertView.findViewById(R.id.bottom_border);
		holder.nameView = (TextView) convertView.findViewById(R.id.poi_name);
		holder.distanceView = (TextView) convertView.findViewById(R.id.poi_dist);
		holder.arrowView = (ImageView) convertView.findViewById(R.id.temp_arrow);
		holder.logoView = (ImageView) convertView.findViewById(R.id.poi_logo);
		holder.arrowView.setVisibility(View.GONE);
		holder.nameView.setVisibility(View.VISIBLE);
		holder.distanceView.setVisibility(View.VISIBLE);
		convertView.setTag(holder);
		return holder;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, final int position, long id) {
		System.out.println("position: " + position);
		System.out.println("size: " + getCount());
		
		// A tap on the last row that is a LoadMoreViewItem asks it to load more. A tap at the
		// position equal to getCount goes to moreClickListener, if one is set.
		if (position == getCount() - 1 && view instanceof LoadMoreViewItem) {
			((LoadMoreViewItem)view).loadMore();
		} else if (position == getCount() && moreClickListener != null) {
			moreClickListener.onClick(view);
		}

	}
}
