package com.meltavex.mobile.android.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * 聊天消息列表：下拉加载更早的消息，尺寸变化(如弹出键盘)时停在最新一条
 */
public class ChatListView extends ScrollOverListView {

	public ChatListView(Context context) {
		super(context);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		final ListAdapter adapter = getAdapter();
		if (adapter != null) {
			setSelection(adapter.getCount());
		}
	}
}
