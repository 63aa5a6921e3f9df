package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.TitleBar;

/**
 * 推荐好友页: 标题栏("完成"结束同步流程), 说明, 推荐的人的列表
 */
class RecommendLayout extends LinearLayout {

	final SyncContactRecommendActivity activity;

	final TitleBar titleBar;

	final TextView tipText;

	final ListView listView;

	RecommendLayout(Context context, final SyncContactRecommendActivity activity) {
		super(context);
		this.activity = activity;
		setOrientation(VERTICAL);

		titleBar = new TitleBar(context);
		titleBar.setTitle("推荐好友");
		titleBar.setRightText("完成");
		titleBar.showRightButton();
		titleBar.setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.sendBroadcast(new Intent("FinishGuide"));
				activity.finish();
			}
		});
		addView(titleBar);

		tipText = new TextView(context);
		addView(tipText);

		listView = new ListView(context);
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	TitleBar getTitleBar() {
		return titleBar;
	}

	void setListAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** 按 activity.items 刷新说明和列表 */
	void refresh() {
		int count = activity.items == null ? 0 : activity.items.length;
		tipText.setText(count > 0 ? "你通讯录里的这 " + count + " 位朋友也已注册, 加为好友吧"
				: "没有可推荐的好友");
		if (listView.getAdapter() instanceof RecommendListAdapter) {
			((RecommendListAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}
}
