package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 推荐好友列表: 一行名字和"加为好友"按钮, 按钮随该项的加好友状态变化
 */
class RecommendListAdapter extends BaseAdapter {
	private final Context context;

	private final SyncContactRecommendActivity activity;

	RecommendListAdapter(Context context, SyncContactRecommendActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.contact_recommend_item, parent, false);
		}
		final RecommendItem item = activity.items[position];
		TextView name = (TextView) view.findViewById(R.id.recommend_item_name);
		name.setText(ImportListAdapter.nameOf(item.contact));
		Button button = (Button) view.findViewById(R.id.recommend_item_button);
		switch (item.state) {
		case 1:
			button.setText("发送中");
			button.setEnabled(false);
			break;
		case 3:
			button.setText("已发送");
			button.setEnabled(false);
			break;
		default:
			button.setText("加为好友");
			button.setEnabled(true);
			break;
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Methods.checkNetwork()) {
					item.addFriend(RecommendListAdapter.this);
				}
			}
		});
		return view;
	}
}
