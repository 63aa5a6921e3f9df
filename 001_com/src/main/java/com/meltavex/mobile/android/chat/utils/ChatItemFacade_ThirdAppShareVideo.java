/*
 * Fills a chat row with a video shared from a third-party app. It shows the card with a
 * direction-based background, title and content. The thumbnail comes from a local file in data1,
 * falling back to the low-res URL, or from the low-res URL alone. App messages also get a "watch
 * in app" line, and a POI address row appears when an address exists. A long press opens the
 * common feed menu, a tap on the card opens the video page, and for app messages a tap on the
 * watch line opens the app link.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.xmpp.node.Poi;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_ThirdAppShareVideo extends ChatItemFacade_FeedPhoto {

	/**
	 * An empty primary shows the placeholder icon and loads nothing. Otherwise primary is loaded
	 * as a file path with the placeholder as stub and failure image, and a failure retries with
	 * fallback.
	 */
	private void loadShareImage(AutoAttachRecyclingImageView view, String primary, String fallback) {
		if (TextUtils.isEmpty(primary)) {
			view.setImageResource(R.drawable.common_shared_square_icon);
		} else {
			String targetUrl = RecyclingUtils.Scheme.FILE.wrap(primary);
			LoadOptions options = new LoadOptions();
			options.stubImage = R.drawable.common_shared_square_icon;
			options.imageOnFail = R.drawable.common_shared_square_icon;
			view.loadImage(targetUrl, options, new ChatItemFacade_ThirdAppShareVideo$1(this, fallback));
		}
	}

	/**
	 * 在内置 WebView 中打开应用链接。
	 */
	@Override
	public final View.OnClickListener createClickListener(final FeedDataModel feedModel) {
		return new ChatItemFacade_ThirdAppShareVideo$3(this, feedModel);
	}

	@Override
	public final View.OnClickListener createClickListener(final FeedDataModel feedModel, final ChatListAdapter adapter) {
		// This two-argument overload, used for the card body, opens the video page; the
		// one-argument overload above opens the app link.
		return new ChatItemFacade_ThirdAppShareVideo$2(this, feedModel);
	}

	@Override
	public final void bindItem(View convertView, final FeedDataModel vFeedData, ChatListAdapter adapter) {
		final View vImageFeed = convertView.findViewById(R.id.share_image_feed_layout);
		vImageFeed.setVisibility(View.VISIBLE);
		
		Log.e("ShareDebug", "分享新鲜事_Video");
		
		final LinearLayout messageContent= (LinearLayout) convertView.findViewById(R.id.share_image_feed_content_layout);
		// Received shares use the "from" background, sent ones the "to" background.
		if(vFeedData.chatMessage.isReceived()){
			ThemeManager.getInstance().applyThemeResource(messageContent, "setBackgroundDrawable",
	                R.drawable.share_image_feed_from, Drawable.class);
		}else{
			ThemeManager.getInstance().applyThemeResource(messageContent, "setBackgroundDrawable",
	                R.drawable.share_image_feed_to, Drawable.class);
		}
		
			final TextView vTitle = (TextView) vImageFeed.findViewById(R.id.share_feed_title);
			final TextView vContent = (TextView) vImageFeed.findViewById(R.id.share_feed_content);
			final TextView shareTimeTextView = (TextView) vImageFeed.findViewById(R.id.shareTimeTextView);
			final View shareFeedBottomLayout = vImageFeed.findViewById(R.id.shareFeedBottomLayout);
			final RelativeLayout poiLayout = (RelativeLayout) vImageFeed.findViewById(R.id.cover_poi_icon);
			final TextView addressTextView = (TextView) vImageFeed.findViewById(R.id.address_text_view);
			shareFeedBottomLayout.setVisibility(View.VISIBLE);
			vTitle.setText(vFeedData.displayTitle);
			vContent.setText(vFeedData.getContent());
			
			final AutoAttachRecyclingImageView vImage = (AutoAttachRecyclingImageView) vImageFeed.findViewById(R.id.chat_message_multi_photo_item2);
			// A non-empty data1 is treated as a local file path for the thumbnail.
			if(!TextUtils.isEmpty(vFeedData.getData1())){
				String local = vFeedData.getData1();
				loadShareImage(vImage, local, vFeedData.getLowResUrl());
			}else{
				final LoadOptions lb = new LoadOptions();
				lb.stubImage = R.drawable.common_shared_square_icon;
				lb.imageOnFail = R.drawable.common_shared_square_icon;
				// A null low-res URL is replaced by "" so the loader shows the stub or failure
				// icon.
				String targetUrls = vFeedData.getLowResUrl() != null ? vFeedData.getLowResUrl() : "";
				vImage.loadImage(targetUrls, lb, null);
			}

			// The line's text is a format string filled with the app name.
			if(vFeedData.isAppMessage()){
				shareTimeTextView.setVisibility(View.VISIBLE);
				shareTimeTextView.setText(RenrenApplication.getContext().getString(
	                    R.string.chat_multi_share_third_app_share_to_watch, vFeedData.getAppName()));
			}else{
				shareTimeTextView.setVisibility(View.GONE);
			}
			
			// appMsg is read without a null check, so it must be set on the message.
			Poi poi = vFeedData.chatMessage.getMessageHistory().appMsg.poi;
			// The address row is shown only when a POI with non-empty address text exists.
			if(poi!=null&&poi.addressNode!=null&&!TextUtils.isEmpty(poi.addressNode.getValue())){
				poiLayout.setVisibility(View.VISIBLE);
				addressTextView.setText(poi.addressNode.getValue());
			}else{
				poiLayout.setVisibility(View.GONE);
			}
		
		// A non-clickable content view does not consume taps, so they reach the card's click
		// listener.
		vContent.setClickable(false);
		
		//长按事件
		final View cellContent = vImageFeed.findViewById(R.id.share_image_feed_content_layout);
		cellContent.setOnLongClickListener(createLongClickListener(vFeedData, adapter));
		
		//点击后用 VideoWebViewActivity 打开链接
		cellContent.setOnClickListener(createClickListener(vFeedData, adapter));
		// The watch line gets its own listener that opens appUrl rather than the video page.
		if(vFeedData.isAppMessage()){
			shareTimeTextView.setOnClickListener(createClickListener(vFeedData));
		}
				
	}

	@Override
	protected final View.OnLongClickListener createLongClickListener(final FeedDataModel feedModel,
			final ChatListAdapter adapter) {
		// Reuses the common feed long-click handler, built from the adapter and the feed model.
		return new ChatItemFacade_Feed$OnCommonLongClickImpl(adapter, feedModel);
	}
}
