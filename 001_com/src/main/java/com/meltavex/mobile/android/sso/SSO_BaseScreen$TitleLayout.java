package com.meltavex.mobile.android.sso;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;

/**
 * SSO_BaseScreen 的标题栏(sso_base_title_layout): 返回按钮放在左边的容器里
 */
public class SSO_BaseScreen$TitleLayout {

	private final View view;
	private final LinearLayout leftContainer;
	private Button backButton;

	SSO_BaseScreen$TitleLayout(View view) {
		this.view = view;
		this.leftContainer = (LinearLayout) view.findViewById(R.id.leftContainer);
	}

	/** 左边加一个返回按钮(第一次调用时创建), 点击交给 listener */
	public void setOnBackClickListener(View.OnClickListener listener) {
		if (backButton == null) {
			backButton = new Button(view.getContext());
			backButton.setText("返回");
			leftContainer.addView(backButton);
		}
		backButton.setOnClickListener(listener);
	}
}
