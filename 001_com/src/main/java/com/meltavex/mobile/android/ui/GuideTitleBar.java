package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 引导页的页签: 自己的标题栏, 下面放页面内容(addContent); 被选中时通知 TabListener
 */
public class GuideTitleBar extends BaseTab {

	private final LinearLayout contentLayout;
	private GuideTitleBar$TabListener tabListener;

	public GuideTitleBar(Activity activity) {
		super(activity);
		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setTabListener(GuideTitleBar$TabListener listener) {
		this.tabListener = listener;
	}

	/** 内容区加一个 view */
	public void addContent(View view) {
		contentLayout.addView(view);
	}

	/** 清空内容区 */
	public void clearContent() {
		contentLayout.removeAllViews();
	}

	@Override
	public View getView() {
		return contentLayout;
	}

	@Override
	public void onSelected() {
		if (tabListener != null) {
			tabListener.onTabSelected(this);
		}
	}
}
