/*
 * Renders a feed message with a picture and text in a chat row and wires up its clicks. bindItem
 * sets the bubble background by message direction and fills the title, content, app name and
 * location. It loads the main picture through loadImage, which treats data1 as a local file path
 * and falls back to the low-resolution address when that load fails. Click handling matches the
 * text-only feed: a tap on the bubble opens model.url with user and app parameters, a tap on the
 * app name opens model.appUrl, and long presses go to the common feed handler.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.network.talk.xmpp.node.Poi;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

/**
 * 消息体中包含了 图片 + 文字的 Feed 消息
 */
public class ChatItemFacade_PhotoText extends ChatItemFacade_FeedPhoto {

	/**
	 * 统一的图片加载方法。
	 * @param RecyclingImage 展示图片的控件
	 * @param url 本地图片路径
	 * @param lowResUrl 加载失败时改用的小图地址
	 */
	private void loadImage(final AutoAttachRecyclingImageView RecyclingImage, final String url, final String lowResUrl){

		// A null or empty path skips loading and shows the default feed picture directly.
		if (!TextUtils.isEmpty(url)) {
			String realUrl;
			// The path is wrapped with the file scheme, so url is expected to be a local file
			// path.
			realUrl = RecyclingUtils.Scheme.FILE.wrap(url);

			// The default feed picture serves both as the placeholder while loading and as the
			// image shown on failure.
			final LoadOptions loadOptions = new LoadOptions();
			loadOptions.stubImage = R.drawable.common_default_feed_image_ic;
			loadOptions.imageOnFail = R.drawable.common_default_feed_image_ic;
			RecyclingImage.loadImage(realUrl, loadOptions, new BaseImageLoadingListener() {
				public void onLoadingFailed(final String imageUri, final RecyclingImageView view, final LoadOptions options,
						final FailReason failReason) {
					// On failure the base handling runs first. The same view then retries with the
					// low-resolution address, with null turned into an empty string. No listener
					// is passed, so a second failure does not trigger another retry.
					super.onLoadingFailed(imageUri, view, options, failReason);
					String lowUrl = "";
					if (lowResUrl != null) {
						lowUrl = lowResUrl;
					}
					// 小图片会展示模糊
					((AutoAttachRecyclingImageView)view).loadImage(lowUrl, options, null);
				}
			});
		} else {
			RecyclingImage.setImageResource(R.drawable.common_default_feed_image_ic);
		}
	}
	
	/**
	 * 被点击后，应当跳转到一个网页
	 */
	@Override
	public final OnClickListener createClickListener(final FeedDataModel model){
		return new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Nothing happens when appUrl is null or empty.
				if(!TextUtils.isEmpty(model.appUrl)) {
					//打开内部网页链接
					InnerWebViewFragment.openUrl(VarComponent.getCurrentActivity(), model.appUrl);
				}
			}
		};
	}

	/**
	 * 点击消息体后，带上用户与应用参数打开对应的网页
	 */
	@Override
	public final OnClickListener createClickListener(final FeedDataModel model, final ChatListAdapter adapter){
		return new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(model.url)) {
					// For user 42 and app 7 the suffix is
					// "/?rrtransfer=openplatform&rruid=42&rrappid=7". The tap is ignored when url
					// is null or empty.
					final String url = model.url;
					//跳转时增加传入的参数
                    String append = "/?rrtransfer=openplatform&rruid=" +
                            Long.toString(Variables.user_id) + "&rrappid=" +
                                    model.chatMessage.getMessageHistory().appMsg.appId;

                    InnerWebViewFragment.openUrlWithSuffix(VarComponent.getCurrentActivity(), url, append);
				}
			}
		};
	}
	
	@Override
	public final void bindItem(final View view, FeedDataModel model, ChatListAdapter adapter){
		View contentRoot = view.findViewById(R.id.photo_message_render_root_view);
		contentRoot.setVisibility(View.VISIBLE);

		//设置背景
		LinearLayout feedLayoutRoot = (LinearLayout)view.findViewById(R.id.feed_photo_msg_render);

		// Received messages get the left-side bubble drawable and sent ones get the right-side
		// one, applied through ThemeManager by setter name.
		if(model.chatMessage.isReceived()) {
			ThemeManager.getInstance().setThemeResource(feedLayoutRoot, "setBackgroundDrawable", R.drawable.more_comment_bg_left, Drawable.class);
		} else {
			ThemeManager.getInstance().setThemeResource(feedLayoutRoot, "setBackgroundDrawable", R.drawable.more_comment_bg_right, Drawable.class);
		}
		
		//取出相关的重要控件
		TextView feedTitleText = (TextView)contentRoot.findViewById(R.id.feed_photo_title);
		TextView feedContentText = (TextView)contentRoot.findViewById(R.id.feed_photo_content);
		TextView appNameText = (TextView)contentRoot.findViewById(R.id.app_name);

		View feedContentDivider = contentRoot.findViewById(R.id.feed_content_divider);

		// 展示地理位置信息
		RelativeLayout locationRelativeLayout = (RelativeLayout) contentRoot.findViewById(R.id.location_layout);
		TextView locationTitleText = (TextView) contentRoot.findViewById(R.id.feed_location_name);

		// Received messages hide the arrow image; for sent messages this method leaves its
		// visibility unchanged.
		if (model.chatMessage.isReceived()) {
			ImageView arrowLeftImageView = (ImageView) contentRoot.findViewById(R.id.feed_photo_msg_render_arrow);
			arrowLeftImageView.setVisibility(View.GONE);
		}
		// The divider is always shown and the content is always set, even when it is null; setText
		// with null shows empty text.
		feedContentDivider.setVisibility(View.VISIBLE);
		feedTitleText.setText(model.displayTitle);
		feedContentText.setText(model.getContent());
		
		//主要图片加载
		AutoAttachRecyclingImageView showImage = (AutoAttachRecyclingImageView)contentRoot.findViewById(R.id.show_image);

		// With a data1 path the picture loads from that file, with the low-resolution fallback.
		// Without one, the low-resolution address loads directly, with null turned into an empty
		// string, and with the same default picture as placeholder and failure image.
		if (!TextUtils.isEmpty(model.getData1())) {
			String url = model.getData1();
			String lowResUrl = model.getLowResUrl();
			this.loadImage(showImage, url, lowResUrl);
		} else {
			final LoadOptions loadOptions = new LoadOptions();
			loadOptions.stubImage = R.drawable.common_default_feed_image_ic;
			loadOptions.imageOnFail = R.drawable.common_default_feed_image_ic;
			String lowResUrl = "";
			if (model.getLowResUrl() != null) {
				lowResUrl = model.getLowResUrl();
			}
			showImage.loadImage(lowResUrl, loadOptions, null);
		}
		
		//应用名加载
		if (model.isAppMessage()) {
			appNameText.setVisibility(View.VISIBLE);
			appNameText.setText(RenrenApplication.getContext().getString(R.string.chat_item_facade_app_name, model.getAppName()));
		} else {
			appNameText.setVisibility(View.GONE);
		}

        // 地理位置
        Poi poi = model.chatMessage.getMessageHistory().appMsg.poi;
        // The location row is visible only when the poi, its address node and a non-empty address
        // are all present; otherwise it is set to GONE.
        if (poi != null && poi.addressNode != null && !TextUtils.isEmpty(poi.addressNode.getValue())) {
            locationRelativeLayout.setVisibility(View.VISIBLE);
            locationTitleText.setText(poi.addressNode.getValue());
        } else {
            locationRelativeLayout.setVisibility(View.GONE);
        }
		
		// The content text is made non-clickable so that taps on it are not consumed by the text
		// view.
		feedContentText.setClickable(false);
		
		// The bubble receives the long-press handler and the tap listener that opens model.url
		// with its parameters.
		contentRoot.findViewById(R.id.feed_photo_msg_render).setOnLongClickListener(this.createLongClickListener(model, adapter));
		contentRoot.findViewById(R.id.feed_photo_msg_render).setOnClickListener(this.createClickListener(model, adapter));
		
		if(model.isAppMessage()){
			appNameText.setOnClickListener(this.createClickListener(model));
		}
	}
	
	/**
	 * Long presses are delegated to the common feed handler, built from the adapter and the model.
	 */
	@Override
	protected final OnLongClickListener createLongClickListener(FeedDataModel model, ChatListAdapter adapter){
		return new ChatItemFacade_Feed$OnCommonLongClickImpl(adapter, model);
	}
}
