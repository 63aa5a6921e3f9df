/*
 * List adapter that renders each nearby event JSON object as a row. getView inflates a row once
 * and keeps its child views in a ViewHolder tag. On every call it rebinds the name, source,
 * description, logo and distance, plus a price or summary area chosen by event_count and
 * event_type. Each bind attaches a fresh click handler carrying that row's data. The fragment
 * changes the rows through replaceItems and the base adapter's addItems and clearItems.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class NearbyActivityListFragment$ActivityListAdapter extends RBaseAdapter {
		/**
		 * Owning fragment. Rows use its loadImage, and the click handler reaches its activity
		 * through this field.
		 */
		final NearbyActivityListFragment fragment;

		public NearbyActivityListFragment$ActivityListAdapter(
				NearbyActivityListFragment nearbyActivityListFragment,
				ArrayList items, View headerView,
				Activity paramActivity, ListView listView) {
			super(null, null, null, paramActivity, listView);
			this.fragment = nearbyActivityListFragment;
		}
		
		/**
		 * Binds the item at position into an existing row. The view's tag must already be a
		 * ViewHolder or the cast fails. Its field reads and type branches match getView.
		 */
		private void bindItem(View convertView, int position) {
			NearbyActivityListFragment$ViewHolder holder = (NearbyActivityListFragment$ViewHolder) convertView.getTag();
			holder.logoImage.setImageBitmap(null);
			JsonObject json = (JsonObject) items.get(position);
			int eventType = (int) json.getNum("event_type");
			String name = json.getString("name");
			String eventSource = json.getString("event_source");
			String desc = json.getString("activity_contents");
			String logoUrl = json.getString("event_mobile_logourl");
			long distance = (long) json.getDouble("distance");
			int eventCount = (int) json.getNum("event_count");

			if (position == this.getCount() - 1)
				holder.divider.setVisibility(View.GONE);
			else

				holder.divider.setVisibility(View.VISIBLE);

			this.fragment.loadImage(holder.logoImage, logoUrl);

			setText(
					holder.sourceText, eventSource);
			setText(
					holder.nameText, name);
			setText(holder.descText, desc);
			setText(holder.distanceText, PlacesUtils.formatDistance(distance));

			if (eventCount == 1) {
				if (eventType == 1) {
					holder.newPriceText.setVisibility(View.GONE);
					holder.oldPriceText.setVisibility(View.GONE);
					holder.typeImage.setImageResource(2130837892);
				} else if (eventType == 2) {
					String oldPrice = json.getString("group_buy_original_price");
					String newPrice = json.getString("group_buy_current_price");
					setText(
							holder.newPriceText, newPrice
									+ Variables.context.getResources().getString(
											2131100636));
					setText(
							holder.oldPriceText, oldPrice
									+ Variables.context.getResources().getString(
											2131100636));
					holder.oldPriceText.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					holder.typeImage.setImageResource(2130837890);
				} else if (eventType == 3) {
					holder.newPriceText.setVisibility(View.GONE);
					holder.oldPriceText.setVisibility(View.GONE);
					holder.typeImage.setImageResource(2130837888);
				}
			} else if (eventCount > 1) {
				holder.oldPriceText.setVisibility(View.GONE);
				String eventDesc = "";
				switch (eventType) {
				case 1:
					eventDesc = Variables.context.getResources().getString(
							2131100637);
					holder.typeImage.setImageResource(2130837892);
					break;
				case 2:
					eventDesc = Variables.context.getResources().getString(
							2131100375);
					holder.typeImage.setImageResource(2130837890);
					break;
				case 3:
					eventDesc = Variables.context.getResources().getString(
							2131100377);
					holder.typeImage.setImageResource(2130837888);
					break;
				default:
					eventDesc = Variables.context.getResources().getString(
							2131100638);
					break;
				}
				setText(
						holder.newPriceText, Variables.context.getResources().getString(
								2131100639)
								+ eventCount
								+ Variables.context.getResources().getString(
										2131100640)
								+ eventDesc);
			}

			convertView.setOnClickListener(new NearbyActivityListFragment$ActivityListAdapter$1(this, eventCount, json, name));
		}
		
		/**
		 * Replaces the whole data set. It empties items with removeAllElements, copies every
		 * element of the given list in, then asks the list to redraw. Later changes to the
		 * caller's list are not shown until the next call.
		 */
		public final void replaceItems(ArrayList items) {
			this.items.removeAllElements();
			this.items.addAll(items);
			notifyDataSetChanged();
		}

		/**
		 * Returns a bound row for position, reusing convertView when the list supplies one.
		 * Because rows are recycled, most branches below set the visibility they rely on.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// First use of this row: the layout is inflated without a parent, each child is looked
			// up once, and the holder is stored as the tag for later binds.
			if (view == null) {
				view = this.inflater.inflate(2130903194,
						null);

				NearbyActivityListFragment$ViewHolder holder = new NearbyActivityListFragment$ViewHolder(this.fragment);
				holder.divider = view
						.findViewById(R.id.activity_item_container);
				holder.nameText = (TextView) view
						.findViewById(R.id.item_listview_activity_name_tv);
				holder.logoImage = (ImageView) view
						.findViewById(R.id.item_listview_activity_logo_iv);
				holder.descText = (TextView) view
						.findViewById(R.id.item_listview_activity_desc_tv);
				holder.sourceText = (TextView) view
						.findViewById(R.id.item_listview_activity_source_tv);
				holder.newPriceText = (TextView) view
						.findViewById(R.id.item_listview_activity_new_price_tv);
				holder.oldPriceText = (TextView) view
						.findViewById(R.id.item_listview_activity_old_price_tv);
				holder.typeImage = (ImageView) view
						.findViewById(R.id.item_listview_activity_type_tv);
				holder.distanceText = (TextView) view
						.findViewById(R.id.item_listview_activity_distance_tv);
				view.setTag(holder);
			}

			NearbyActivityListFragment$ViewHolder holder = (NearbyActivityListFragment$ViewHolder) view.getTag();
			// Clears the previous item's logo first, so a recycled row does not show it while the
			// new one loads.
			holder.logoImage.setImageBitmap(null);

			JsonObject json = (JsonObject) items.get(position);
			int eventType = (int) json.getNum("event_type");
			String name = json.getString("name");
			String eventSource = json.getString("event_source");
			String desc = json.getString("activity_contents");
			String logoUrl = json.getString("event_mobile_logourl");
			// Casting the double truncates toward zero: 152.9 becomes 152 before PlacesUtils
			// formats it.
			long distance = (long) json.getDouble("distance");
			int eventCount = (int) json.getNum("event_count");

			// Only the last row hides holder.divider; every other row sets it visible again, since
			// a recycled row may once have been last.
			if (position == getCount() - 1)
				holder.divider.setVisibility(View.GONE);
			else

				holder.divider.setVisibility(View.VISIBLE);

			this.fragment.loadImage(holder.logoImage, logoUrl);

			setText(
					holder.sourceText, eventSource);
			setText(
					holder.nameText, name);
			setText(holder.descText, desc);
			setText(holder.distanceText, PlacesUtils.formatDistance(distance));

			// A count of 1 shows a single event's details and a count above 1 shows a summary
			// line. A count of 0 or below skips both, leaving the price views and icon as the row
			// already had them.
			if (eventCount == 1) {
				if (eventType == 1) {
					holder.newPriceText.setVisibility(View.GONE);
					holder.oldPriceText.setVisibility(View.GONE);
					holder.typeImage.setImageResource(2130837892);
				} else if (eventType == 2) {
					// Re-shows both prices, which a recycled type 1 or type 3 row may have hidden.
					holder.newPriceText.setVisibility(View.VISIBLE);
					holder.oldPriceText.setVisibility(View.VISIBLE);
					String oldPrice = json.getString("group_buy_original_price");
					String newPrice = json.getString("group_buy_current_price");
					// Both prices append the same suffix string to the raw JSON text, and the
					// original price is struck through.
					setText(
							holder.newPriceText, newPrice
									+ Variables.context.getResources().getString(
											2131100636));
					setText(
							holder.oldPriceText, oldPrice
									+ Variables.context.getResources().getString(
											2131100636));
					holder.oldPriceText.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					holder.typeImage.setImageResource(2130837890);
				} else if (eventType == 3) {
					holder.newPriceText.setVisibility(View.GONE);
					holder.oldPriceText.setVisibility(View.GONE);
					holder.typeImage.setImageResource(2130837888);
				}
			} else if (eventCount > 1) {
				// The summary uses only the new-price view, so the original price is hidden.
				holder.oldPriceText.setVisibility(View.GONE);
				String eventDesc = "";
				// Maps event_type to a description string and icon. Unknown types get a fallback
				// string and keep whatever icon the row had.
				switch (eventType) {
				case 1:
					eventDesc = Variables.context.getResources().getString(
							2131100637);
					holder.typeImage.setImageResource(2130837892);
					break;
				case 2:
					eventDesc = Variables.context.getResources().getString(
							2131100375);
					holder.typeImage.setImageResource(2130837890);
					break;
				case 3:
					eventDesc = Variables.context.getResources().getString(
							2131100377);
					holder.typeImage.setImageResource(2130837888);
					break;
				default:
					eventDesc = Variables.context.getResources().getString(
							2131100638);
					break;
				}
				// Builds prefix, count, suffix and description in that order. For event_count 3
				// and type 2 this gives the prefix, then 3, then the suffix, then the type 2
				// string.
				setText(
						holder.newPriceText, Variables.context.getResources().getString(
								2131100639)
								+ eventCount
								+ Variables.context.getResources().getString(
										2131100640)
								+ eventDesc);
				holder.newPriceText.setVisibility(View.VISIBLE);
			}
			// A new listener per bind captures this item's json, name and count, so a recycled row
			// never opens the item it showed earlier.
			view.setOnClickListener(new NearbyActivityListFragment$ActivityListAdapter$1(this, eventCount, json, name));
			return view;
		}
	}
