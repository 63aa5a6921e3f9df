package com.meltavex.mobile.android.contact;

import android.content.Intent;
import android.view.View;

/**
 * 跳过导入(后面没有推荐页): 结束同步流程("FinishGuide"), 关闭本页
 */
class SkipImportListener implements View.OnClickListener {
	private final ImportLayout header;

	SkipImportListener(ImportLayout header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		header.activity.sendBroadcast(new Intent("FinishGuide"));
		header.activity.finish();
	}
}
