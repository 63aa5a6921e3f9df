/*
 * Feed event that wraps one ad item so the feed renders it with the ad template. TanxAd.bindHolder
 * takes its click and delete listeners. A click logs an op record with extra JSON from
 * NewsAdManager and reports the click tracking URL. It then opens the click-through URL through a
 * VIEW intent, falling back to the in-app web view if starting the activity throws. Delete
 * broadcasts a delete action carrying the item id.
 */
package com.meltavex.mobile.android.newsfeed.newsad;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetResponse;

public class NewsFeedAdEvent extends NewsfeedEvent {
	/**
	 * Read directly by TanxAd.bindHolder for the title, description, image URLs and tracking URLs.
	 */
	public NewsfeedItem adItem;
	private NewsfeedContentFragment contentFragment;
	
	public NewsFeedAdEvent(final NewsfeedItem adItem, MiniPublishFragment fragment) {
		super(adItem, fragment);
		this.adItem = adItem;
	}
	

	@Override
	public final SpannableStringBuilder getTitleSpannable() {
		return null;
	}

	@Override
	public final NewsfeedTemplate getTemplate() {
		return NewsfeedTemplate.NEWSFEED_NEWAD;
	}

	@Override
	public final void handleMessage(Message message, INetResponse response, long feedId) {

	}

	public final View.OnClickListener getClickListener(final int position) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The long id is cast to int, and the row position is logged as given, whereas the
				// impression log in TanxAd adds one.
				String extra = NewsAdManager.buildAdExtraJson((int)adItem.getId(), true, position, adItem.getClickThroughUrl());
				OpLog.create("Kb").setSource("feedAd").setTarget("tanx").setExtra(extra).submit();
				// report the click to the ad's tracking url
				NewsfeedInsertUtil.sendTrackingUrl(adItem.getClickTrackingUrl(),
						adItem.getTrackingExtra(), "", 3);
				new StringBuilder("tanx点击事件 = ").append(adItem.getClickTrackingUrl());
				// Any exception from starting the VIEW intent, such as no activity able to handle
				// the URL, leads to the in-app web view instead.
				try {
					Intent intent = new Intent();        
			        intent.setAction("android.intent.action.VIEW");    
			        Uri content_url = Uri.parse(adItem.getClickThroughUrl());   
			        intent.setData(content_url);  
			        fragment.getActivity().startActivity(intent); 
				} catch (Exception e) {
					String clickUrl = adItem.getClickThroughUrl();
					BaseWebViewFragment.show(fragment.getActivity(), "", clickUrl);
				}
			}
		};
	}

	public final View.OnClickListener getDeleteClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.meltavex.mobile.android.DELETE_FEED_ACTION");
				intent.putExtra("DELETE_FEED_ID", adItem.getId());
				VarComponent.getContext().sendBroadcast(intent);
			}
		};
	}
}
