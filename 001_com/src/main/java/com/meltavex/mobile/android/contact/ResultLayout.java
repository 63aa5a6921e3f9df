package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.TitleBar;

/**
 * 同步结果页: 标题栏, 结果说明和一个按钮. showEmptyResult 没有可同步的信息(完成关闭),
 * showSyncResult 显示同步了多少联系人(下一步去导入/推荐).
 */
class ResultLayout extends LinearLayout {

	final SyncContactResultActivity activity;

	final TitleBar titleBar;

	final TextView resultText;

	final Button button;

	ResultLayout(Context context, SyncContactResultActivity activity) {
		super(context);
		this.activity = activity;
		setOrientation(VERTICAL);

		titleBar = new TitleBar(context);
		titleBar.setTitle("同步结果");
		addView(titleBar);

		resultText = new TextView(context);
		addView(resultText);

		button = new Button(context);
		button.setVisibility(View.GONE);
		addView(button);
	}

	TitleBar getTitleBar() {
		return titleBar;
	}

	void showEmptyResult() {
		resultText.setText("通讯录中没有可以同步的信息");
		button.setText("完成");
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.closePage();
			}
		});
	}

	void showSyncResult() {
		StringBuilder text = new StringBuilder("已同步 ").append(activity.syncMode).append(" 个联系人");
		if (activity.downloadHeadPhotoCount > 0) {
			text.append(", 正在下载 ").append(activity.downloadHeadPhotoCount).append(" 个头像");
		}
		resultText.setText(text.toString());
		button.setText("下一步");
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.goToImport();
			}
		});
	}
}
