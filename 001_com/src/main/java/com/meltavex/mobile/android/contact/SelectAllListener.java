package com.meltavex.mobile.android.contact;

import android.widget.CompoundButton;

/**
 * 全选框: 勾上选中全部联系人, 去掉则清空选择
 */
class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
	private final SyncContactImportActivity activity;

	SelectAllListener(SyncContactImportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.selectAll();
		} else {
			activity.clearSelection();
		}
	}
}
