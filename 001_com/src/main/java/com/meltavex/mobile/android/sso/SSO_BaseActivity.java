package com.meltavex.mobile.android.sso;

import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * 单点登录页面的基类: 页面内容由一个 SSO_BaseScreen(标题栏 + 内容)组成
 */
public class SSO_BaseActivity extends BaseActivity {

	/** 把 screen 设为本页的内容 */
	protected void showScreen(SSO_BaseScreen screen) {
		setContentView(screen.getView());
	}
}
