/*
 * A ListView that jumps to the end of its adapter each time its size changes, so the newest chat
 * rows stay in view after a resize, such as the soft keyboard shrinking the window. Without an
 * adapter it only does the normal resize.
 */
package com.meltavex.mobile.android.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ChatListView extends ListView {

	public ChatListView(Context context) {
		super(context);
	}

	public ChatListView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	public ChatListView(Context context, AttributeSet attributeset, int i) {
		super(context, attributeset, i);
	}

	@Override
	protected void onSizeChanged(int i, int j, int k, int l) {
		super.onSizeChanged(i, j, k, l);
		final ListAdapter adapter=getAdapter();
		if(adapter !=null)
			setSelection(adapter.getCount());
		
		
	}
}
