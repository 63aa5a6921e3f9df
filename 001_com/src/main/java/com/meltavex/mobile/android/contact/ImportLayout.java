package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.TitleBar;

/**
 * 导入页: 标题栏, 说明, 全选框, 可导入的联系人列表, "导入"按钮
 */
class ImportLayout extends LinearLayout {

	final SyncContactImportActivity activity;

	final TitleBar titleBar;

	final TextView tipText;

	final CheckBox selectAllBox;

	final ListView listView;

	final TextView emptyText;

	final Button importButton;

	ImportLayout(Context context, final SyncContactImportActivity activity) {
		super(context);
		this.activity = activity;
		setOrientation(VERTICAL);

		titleBar = new TitleBar(context);
		titleBar.setTitle("导入联系人");
		titleBar.showRightButton();
		addView(titleBar);

		tipText = new TextView(context);
		addView(tipText);

		selectAllBox = new CheckBox(context);
		selectAllBox.setText("全选");
		selectAllBox.setOnCheckedChangeListener(activity.checkedListener);
		addView(selectAllBox);

		listView = new ListView(context);
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		emptyText = new TextView(context);
		emptyText.setText("没有需要导入的联系人");
		emptyText.setVisibility(View.GONE);
		addView(emptyText);

		importButton = new Button(context);
		importButton.setText("导入");
		importButton.setEnabled(false);
		importButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.importSelected();
			}
		});
		addView(importButton);
	}

	TitleBar getTitleBar() {
		return titleBar;
	}

	void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * 按 activity.contacts 刷新说明和空列表提示; 还有可导入的联系人时返回 true
	 */
	boolean refresh() {
		int count = activity.contacts == null ? 0 : activity.contacts.length;
		tipText.setText("以下 " + count + " 位好友不在你的通讯录中, 可导入到手机通讯录");
		boolean hasContacts = count > 0;
		emptyText.setVisibility(hasContacts ? View.GONE : View.VISIBLE);
		listView.setVisibility(hasContacts ? View.VISIBLE : View.GONE);
		selectAllBox.setEnabled(hasContacts);
		return hasContacts;
	}
}
