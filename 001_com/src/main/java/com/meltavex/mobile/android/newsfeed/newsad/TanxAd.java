/*
 * Renders the ad row for a feed ad event and parses an ad server response into a NewsfeedItem.
 * parseAd copies from the first ad entry the tracking and click-through URLs, source, short title
 * and up to three image URLs, with spaces removed, into the item. getAdView reuses or inflates the
 * row. bindHolder then logs and reports an impression, fills in the texts and chooses the single-
 * or three-image layout. It also wires the click and delete listeners that the NewsFeedAdEvent
 * supplies.
 */
package com.meltavex.mobile.android.newsfeed.newsad;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Random;

public class TanxAd implements NewsAd {

	@Override
	public final void bindAd(Activity context, ScrollOverListView list) {
		
	}

	/**
	 * A reused convertView must carry the NewsAdHolder tag set below, and the event must be a
	 * NewsFeedAdEvent, or the casts throw ClassCastException.
	 */
	@Override
	public final View getAdView(final NewsfeedEvent adEvent, View convertView,
			final int position) {
		NewsAdHolder holder = null;
		if (convertView != null) {
			holder = (NewsAdHolder) convertView.getTag();
		} else {
			convertView = View.inflate(RenrenApplication.getContext(), R.layout.news_ad_item, null);
			holder = new NewsAdHolder(this, convertView);
			convertView.setTag(holder);
		}
		
		this.bindHolder(holder, (NewsFeedAdEvent) adEvent, position);
		
		return convertView;
	}
	
	/**
	 * Runs on every bind, so each time a row is bound again, another impression is logged and
	 * reported.
	 */
	private static void bindHolder(final NewsAdHolder holder, final NewsFeedAdEvent adEvent, int position) {
		// The impression log id is a fresh random non-negative int, not the item id that the click
		// log uses.
		final int rand = new Random().nextInt(Integer.MAX_VALUE);
		String extra = NewsAdManager.buildAdExtraJson(rand, false,  position+1, "");
		OpLog.create("Ka").setSource("feedAd").setTarget("tanx").setExtra(extra).submit();
		NewsfeedInsertUtil.sendTrackingUrl(adEvent.adItem.getImpressionTrackingUrl(),
				adEvent.adItem.getTrackingExtra(), "", 2);
		new StringBuilder("tanx曝光事件 = ").append(adEvent.adItem.getImpressionTrackingUrl());
		holder.title.setText(adEvent.adItem.getTitle());
		holder.description.setText(adEvent.adItem.getDescription());
		String[] iamges = adEvent.adItem.getUrls();
		int dens = Variables.screenWidthForPortrait;
		// parseAd always yields an array of length 3, with null for a missing img_url entry.
		// Three-image mode needs the second and third URLs; otherwise the first goes to the single image.
		if (iamges != null && iamges.length == 3 && iamges[1] != null && iamges[2] != null) {
			// Each tile gets a third of the portrait width after a 4dp gap allowance. For example,
			// width 1080 with dipToPx(4) returning 12 gives (1080-12)/3 = 356, which is used below
			// as the container height.
			dens = (dens - DisplayUtil.dipToPx(4)) / 3;
			holder.imageContainer.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
			// The loop bound is the array length, which the condition fixed at 3, matching the
			// three tile views.
			for (int i = 0; i < iamges.length; i++) {
				holder.images[i].loadImage(iamges[i]);
			}
			holder.imageContainer.setOnClickListener(adEvent.getClickListener(position));
		} else {
			holder.imageContainer.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			if (iamges != null && iamges.length > 0) {
				holder.image.loadImage(iamges[0]);
			}
			holder.image.setOnClickListener(adEvent.getClickListener(position));
		}
		holder.deleteButton.setOnClickListener(adEvent.getDeleteClickListener());
		// In single-image mode dens is still the full portrait width, and it is applied to the
		// hidden container. The cast requires LinearLayout layout params on the container.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageContainer.getLayoutParams();
		layoutParams.height = dens;
		holder.imageContainer.setLayoutParams(layoutParams);
	}

	@Override
	public final void bindAd(Activity context, View view) {

	}
	
	/**
	 * Only the first element of the ad array and of each tracking array is read.
	 */
	public static NewsfeedItem parseAd(JsonObject json) {
		final NewsfeedItem item = new NewsfeedItem();
		JsonObject jsonAd = (JsonObject) json.getJsonArray("ad").get(0);
		// Uses the current time plus a fixed offset, so two parses in the same millisecond yield
		// the same id.
		item.setId(System.currentTimeMillis() + 55500000l);
		item.setType(55500000);
		
		item.setCreativeId(jsonAd.getString("creative_id"));
		JsonArray jsonArrayExposure = jsonAd.getJsonArray("impression_tracking_url");
		String exposureUrl = jsonArrayExposure.get(0).toString();
		exposureUrl = exposureUrl.replaceAll(" ", "");
		item.setImpressionTrackingUrl(exposureUrl);

		JsonArray jsonArrayClick = jsonAd.getJsonArray("click_tracking_url");
		String clickUrl = jsonArrayClick.get(0).toString();
		clickUrl = clickUrl.replaceAll(" ", "");
		item.setClickTrackingUrl(clickUrl);

		String addr = jsonAd.getString("click_through_url");
		addr = addr.replaceAll(" ", "");
		item.setClickThroughUrl(addr);
		
		new StringBuilder("impression_tracking_url = ").append(item.getImpressionTrackingUrl());
		new StringBuilder("click_through_url = ").append(item.getClickThroughUrl());
		new StringBuilder("click_tracking_url = ").append(item.getClickTrackingUrl());
		
		// Type comes from the top-level object rather than the ad entry, and it replaces the type
		// set above.
		int adType = (int) NewsAdManager.parseLongField(json,
				"type", 0);
		item.setType(adType);
		item.setTitle(jsonAd.getString("ad_source"));
		JsonArray jsonArray = jsonAd.getJsonObject("native_ad")
				.getJsonArray("attr");
		String[] imageUrls = new String[3];
		// Attributes are matched by name. A repeated name keeps its last value, other names are
		// ignored, and short_title keeps its spaces.
		for (int i = 0; i < jsonArray.size(); i++) {
			JsonObject jsonObject = (JsonObject) jsonArray.get(i);
			String name = jsonObject.getString("name");
			if (name.equals("img_url")) {
				imageUrls[0] = jsonObject.getString("value").replaceAll(" ", "");
			}
			if (name.equals("img_url2")) {
				imageUrls[1] = jsonObject.getString("value").replaceAll(" ", "");
			}
			if (name.equals("img_url3")) {
				imageUrls[2] = jsonObject.getString("value").replaceAll(" ", "");
			}
			if (name.equals("short_title")) {
				item.setDescription(jsonObject.getString("value"));
			}
		}
		item.setUrls(imageUrls);
		return item;
	}

	/**
	 * Caches the row's child views in the view tag so a reused row skips findViewById; images
	 * holds the three tiles and image the single picture.
	 */
	public static class NewsAdHolder {
		public LinearLayout imageContainer;
		public AutoAttachRecyclingImageView[] images;
		public ImageView deleteButton;
		public TextView title;
		public AutoAttachRecyclingImageView image;
		public TextView description;
		private TextView titleView;
		
		private TanxAd ad;

		public NewsAdHolder(TanxAd ad,View v) {
			this.images = new AutoAttachRecyclingImageView[3];
			this.title = (TextView) v.findViewById(R.id.title);
			this.description = (TextView) v.findViewById(R.id.description);
			this.deleteButton = (ImageView) v.findViewById(R.id.delete);
			this.image = (AutoAttachRecyclingImageView) v.findViewById(R.id.image);
			this.imageContainer = (LinearLayout) v
					.findViewById(R.id.image_container);
			this.images[0] = (AutoAttachRecyclingImageView) v.findViewById(R.id.image1);
			this.images[1] = (AutoAttachRecyclingImageView) v.findViewById(R.id.image2);
			this.images[2] = (AutoAttachRecyclingImageView) v.findViewById(R.id.image3);
			
			v.findViewById(
					R.id.newsfeed_first_line_title);
		}
	}

}
