package com.meltavex.mobile.android.sso;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;

/**
 * 单点登录页面的界面: 上面是标题栏(sso_base_title_layout), 下面是内容区
 */
public class SSO_BaseScreen {

	private final LinearLayout rootView;
	private final SSO_BaseScreen$TitleLayout titleLayout;
	private final FrameLayout contentLayout;

	public SSO_BaseScreen(Activity activity) {
		rootView = new LinearLayout(activity);
		rootView.setOrientation(LinearLayout.VERTICAL);
		View titleView = LayoutInflater.from(activity).inflate(R.layout.sso_base_title_layout, rootView, false);
		titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.addView(titleView);
		titleLayout = new SSO_BaseScreen$TitleLayout(titleView);
		contentLayout = new FrameLayout(activity);
		rootView.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public SSO_BaseScreen$TitleLayout getTitleLayout() {
		return titleLayout;
	}

	/** 内容铺满内容区 */
	public void addFullContent(View view) {
		contentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getView() {
		return rootView;
	}
}
