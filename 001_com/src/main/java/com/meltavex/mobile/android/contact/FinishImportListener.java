package com.meltavex.mobile.android.contact;

import android.content.Intent;
import android.view.View;

/**
 * 导入完成: 结束同步流程("FinishGuide"), 关闭本页
 */
class FinishImportListener implements View.OnClickListener {
	private final ImportLayout header;

	FinishImportListener(ImportLayout header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		header.activity.sendBroadcast(new Intent("FinishGuide"));
		header.activity.finish();
	}
}
