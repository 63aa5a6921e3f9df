/*
 * Shows one user's friend list for a given privacy value as a single tab, driven by an
 * AtFriendsPresenter, with that presenter's title bar hidden. Callers use launch, which puts
 * userId and privacy into intent extras, and onCreate reads them back. launch casts the context to
 * Activity and starts this screen for a result with request code 0, so the context must be an
 * Activity.
 */
package com.meltavex.mobile.android.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.TitleBar;
import com.meltavex.mobile.android.utils.Methods;

public class AtFriendsActivity extends RenRenBaseActivity {
	private long userId;
	private int privacy;
	public RecommendFriendsHolder friendsPresenter;

	/**
	 * Static teardown hook that only calls AtFriendsPresenter.destroyAll and logs the event; it
	 * uses no instance state, so it can run when no instance of this activity exists.
	 */
	public static void bindLocationService() {
		AtFriendsPresenter.destroyAll();
		Methods.log("@=========", "dev", "mFriendsMap destroy");
	}

	/** 启动{@link AtFriendsActivity}
	 * @param context 应用上下文
	 * @param privacy 隐私设置
	 * @param userId 用户Id
	 */
	public static void launch(Context context, int privacy, long userId) {
		if (context == null) {
			throw new NullPointerException("Application context must not be null!");//$NON-NLS-1$
		}
		// Only negative ids are rejected, so 0 passes and reaches onCreate unchanged.
		if (userId < 0) {
			throw new IllegalArgumentException("Illegal user id!");//$NON-NLS-1$
		}
		Intent intent = new Intent(context, AtFriendsActivity.class);
		intent.putExtra("userId", userId);//$NON-NLS-1$
		intent.putExtra("privacy", privacy);//$NON-NLS-1$
		((Activity) context).startActivityForResult(intent, 0);
	}
	/* (non-Javadoc)
	 * @see com.meltavex.mobile.android.ui.RenRenBaseActivity#onCreate()
	 */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		Intent intent = getIntent();
		// A missing extra falls back to 0 for both values.
		userId = intent.getLongExtra("userId", 0);//$NON-NLS-1$
		privacy = intent.getIntExtra("privacy", 0);//$NON-NLS-1$
		// The presenter is loaded before setSingleTab, and its title bar is hidden first so it
		// never shows in the single-tab layout.
		friendsPresenter = new AtFriendsPresenter(this, privacy, userId);
		friendsPresenter.load();
		TitleBar tb = friendsPresenter.getTitleBar();
		tb.setVisible(false);
		setSingleTab(friendsPresenter);
	}
	

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The handler is detached and the controller dropped before super.onDestroy.
		if(tabController != null){
			tabController.setHandler((Handler) null);
			tabController = null;
		}
		super.onDestroy();
	}

}
