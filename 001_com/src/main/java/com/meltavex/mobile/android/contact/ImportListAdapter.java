package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可导入联系人的列表: 一行一个勾选框和名字/号码, 勾选状态存在 activity.checked 里
 */
class ImportListAdapter extends BaseAdapter {
	private final Context context;

	private final SyncContactImportActivity activity;

	ImportListAdapter(Context context, SyncContactImportActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.contacts == null ? 0 : activity.contacts.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.contacts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static String nameOf(Contact contact) {
		if (!TextUtils.isEmpty(contact.displayName)) {
			return contact.displayName;
		}
		if (!TextUtils.isEmpty(contact.fullName)) {
			return contact.fullName;
		}
		if (!contact.getPhones().isEmpty()) {
			return contact.getPhones().get(0).number;
		}
		return "";
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		CheckBox box;
		TextView name;
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
			box = (CheckBox) row.getChildAt(0);
			name = (TextView) row.getChildAt(1);
		} else {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			box = new CheckBox(context);
			box.setFocusable(false);
			name = new TextView(context);
			row.addView(box);
			row.addView(name);
		}
		name.setText(nameOf(activity.contacts[position]));
		box.setOnCheckedChangeListener(null);
		box.setChecked(activity.checked[position]);
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.checked[position] = ((CheckBox) v).isChecked();
				activity.updateSelectAllState();
			}
		});
		return row;
	}
}
