/*
 * Renders a text-only feed message inside a chat list row and wires up its click behaviour.
 * bindItem fills the title, the optional content, the app name and the location label from the
 * FeedDataModel. It picks a left or right bubble background depending on whether the message was
 * received. It then attaches the listeners built by the two createClickListener overloads and by
 * createLongClickListener. A tap on the bubble opens model.url with user and app query parameters
 * appended, and a tap on the app name opens model.appUrl unchanged.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.network.talk.xmpp.node.Poi;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

/**
 * 只包含文字（无图片）的 Feed 消息体
 */
public class ChatItemFacade_OnlyText extends ChatItemFacade_Feed{
	/**
	 * 内容最多显示的行数
	 */
	private static final int MAX_LINES = 5;
	
	/**
	 * 被点击后，应当跳转到一个网页
	 */
	@Override
	public final OnClickListener createClickListener(final FeedDataModel model){
		// Builds a new listener on each call, capturing the given model, so each bind of the row
		// gets a listener for its current message.
		return new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A null or empty appUrl makes the tap do nothing.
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
					// With no url the tap is ignored. Otherwise the suffix carries the current
					// user id and the message's app id; for example, user 42 and app 7 give
					// "/?rrtransfer=openplatform&rruid=42&rrappid=7". The url and this suffix are
					// passed separately to openUrlWithSuffix.
					final String url = model.url;
					//跳转时增加传入的参数，app_id唯一标示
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
		View contentRoot = view.findViewById(R.id.message_render_root_view);
		
		//设置背景
		LinearLayout feedLayoutRoot = (LinearLayout)view.findViewById(R.id.feed_text_msg_render);
		// Received messages get the left-side bubble drawable and sent ones get the right-side
		// one; ThemeManager applies it by naming the setter and its parameter type.
		if(model.chatMessage.isReceived()) {
			ThemeManager.getInstance().setThemeResource(feedLayoutRoot, "setBackgroundDrawable", R.drawable.more_comment_bg_left, Drawable.class);
		} else {
			ThemeManager.getInstance().setThemeResource(feedLayoutRoot, "setBackgroundDrawable", R.drawable.more_comment_bg_right, Drawable.class);
		}
		
		//取出相关的重要控件
		TextView feedTitleText = (TextView)contentRoot.findViewById(R.id.feed_title);
		TextView feedContentText = (TextView)contentRoot.findViewById(R.id.feed_content);
		TextView appNameText = (TextView)contentRoot.findViewById(R.id.app_name);
		View contentDivider = contentRoot.findViewById(R.id.feed_content_divider);

		// 展示地理位置信息
		RelativeLayout locationRelativeLayout = (RelativeLayout) contentRoot.findViewById(R.id.location_layout);
		TextView locationTitleText = (TextView) contentRoot.findViewById(R.id.feed_location_name);

		//标题与内容
		feedTitleText.setText(model.displayTitle);
		
		// With null content the divider is hidden and the content text is cleared.
		if(model.getContent() != null){
			contentDivider.setVisibility(View.VISIBLE);
			// Long content is cut off at MAX_LINES, which is five lines.
			feedContentText.setMaxLines(MAX_LINES);
			feedContentText.setText(model.getContent());
		} else {
			contentDivider.setVisibility(View.GONE);
			feedContentText.setText("");
		}
		// App messages show the app name through a format string. Other messages hide the label,
		// and it also gets no click listener below.
		if (model.isAppMessage()) {
			appNameText.setVisibility(View.VISIBLE);
			appNameText.setText(RenrenApplication.getContext().getString(R.string.chat_item_facade_app_name, model.getAppName()));
		} else {
			appNameText.setVisibility(View.GONE);
		}

		// 地理位置
		Poi poi = model.chatMessage.getMessageHistory().appMsg.poi;
		// The location row shows only when the poi, its address node and a non-empty address value
		// are all present. Any missing piece sets it to GONE, so the row never keeps an address
		// from an earlier bind.
		if (poi != null && poi.addressNode != null && !TextUtils.isEmpty(poi.addressNode.getValue())) {
			locationRelativeLayout.setVisibility(View.VISIBLE);
			locationTitleText.setText(poi.addressNode.getValue());
		} else {
			locationRelativeLayout.setVisibility(View.GONE);
		}
		
		// Both listeners go on the bubble layout: a long press goes to the common feed handler,
		// and a tap opens the page built from model.url.
		contentRoot.findViewById(R.id.feed_text_msg_render).setOnLongClickListener(this.createLongClickListener(model, adapter));
		contentRoot.findViewById(R.id.feed_text_msg_render).setOnClickListener(this.createClickListener(model, adapter));
		
		if(model.isAppMessage()){
			appNameText.setOnClickListener(this.createClickListener(model));
		}
		
		// The content text is made non-clickable so that taps on it are not consumed by the text
		// view.
		feedContentText.setClickable(false);
		contentRoot.setVisibility(View.VISIBLE);
	}

	/**
	 * Long presses are delegated to the common feed handler, built from the adapter and the model.
	 */
	@Override
	protected final OnLongClickListener createLongClickListener(FeedDataModel model, ChatListAdapter adapter){
		return new ChatItemFacade_Feed$OnCommonLongClickImpl(adapter, model);
	}
}
