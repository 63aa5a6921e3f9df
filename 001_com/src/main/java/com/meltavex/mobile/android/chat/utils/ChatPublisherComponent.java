package com.meltavex.mobile.android.chat.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContentFragment$InputEvent;
import com.meltavex.mobile.android.chat.ChatInputAdapter;
import com.meltavex.mobile.android.chat.ChatInputAdapter$ChatInputItem;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入栏的"更多"面板：按会话类型(单聊/群聊)列出照片、拍照、礼物等入口，
 * 点击交给ChatContentFragment$InputEvent里的监听器处理
 */
public class ChatPublisherComponent {

	private static final int COLUMNS = 4;

	private Activity activity;
	private ChatContentFragment$InputEvent inputEvent;
	private View rootView;
	private MessageSource messageSource;
	private RoomType roomType;
	private long userId;
	private boolean liveMode = false;

	private GridView moreGrid;
	private List<ChatInputAdapter$ChatInputItem> items = new ArrayList<ChatInputAdapter$ChatInputItem>();
	private ChatInputAdapter adapter = new ChatInputAdapter(items);

	public ChatPublisherComponent(Activity activity, ChatContentFragment$InputEvent inputEvent) {
		this.activity = activity;
		this.inputEvent = inputEvent;
	}

	/**
	 * 绑定输入栏所在的根布局和会话；可重复调用，每次按新的会话类型重建入口
	 */
	public void init(View rootView, MessageSource messageSource, RoomType roomType, long userId) {
		this.rootView = rootView;
		this.messageSource = messageSource;
		this.roomType = roomType;
		this.userId = userId;
		attachGrid();
		buildItems();
	}

	/** 直播里的私信对话框中不提供礼物、闪聊和视频入口 */
	public void setLiveMode(boolean liveMode) {
		this.liveMode = liveMode;
		buildItems();
	}

	public boolean isLiveMode() {
		return liveMode;
	}

	public long getUserId() {
		return userId;
	}

	private void attachGrid() {
		if (rootView == null || moreGrid != null) {
			return;
		}
		View container = rootView.findViewById(R.id.fl_chat_input_more_layout);
		if (!(container instanceof ViewGroup)) {
			return;
		}
		moreGrid = new GridView(activity);
		moreGrid.setNumColumns(COLUMNS);
		moreGrid.setAdapter(adapter);
		((ViewGroup) container).addView(moreGrid, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void addItem(int icon, int nameRes, View.OnClickListener listener) {
		items.add(new ChatInputAdapter$ChatInputItem(icon, activity.getString(nameRes), listener));
	}

	private void buildItems() {
		if (activity == null || inputEvent == null) {
			return;
		}
		items.clear();
		addItem(android.R.drawable.ic_menu_gallery, R.string.chat_input_item_photo, inputEvent.firstClickListener);
		addItem(android.R.drawable.ic_menu_camera, R.string.chat_input_item_camera, inputEvent.secondClickListener);
		if (messageSource == MessageSource.GROUP || roomType == RoomType.FRESH_MAN_GROUP) {
			addItem(android.R.drawable.ic_menu_my_calendar, R.string.chat_input_item_activity, inputEvent.sixthClickListener);
			addItem(android.R.drawable.ic_menu_myplaces, R.string.chat_input_item_card, inputEvent.eighthClickListener);
			addItem(android.R.drawable.ic_menu_sort_by_size, R.string.chat_input_item_vote, inputEvent.tenthClickListener);
			if (!liveMode) {
				addItem(android.R.drawable.ic_menu_slideshow, R.string.chat_input_item_video, inputEvent.videoClickListener);
			}
		} else {
			addItem(android.R.drawable.ic_menu_view, R.string.chat_input_item_secret_photo, inputEvent.thirdClickListener);
			if (!liveMode) {
				addItem(android.R.drawable.ic_menu_send, R.string.chat_input_item_gift, inputEvent.fourthClickListener);
				addItem(android.R.drawable.ic_menu_call, R.string.chat_input_item_flash, inputEvent.fifthClickListener);
				addItem(android.R.drawable.ic_menu_slideshow, R.string.chat_input_item_video, inputEvent.videoClickListener);
			}
		}
		// 不足一行的位置用空格子补齐
		while (items.size() % COLUMNS != 0) {
			items.add(new ChatInputAdapter$ChatInputItem());
		}
		adapter.notifyDataSetChanged();
	}
}
