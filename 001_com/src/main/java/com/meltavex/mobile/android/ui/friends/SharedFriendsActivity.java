/*
 * Shows a user's shared friends as a single tab driven by a SharedFriendsPresenter. launch rejects
 * a null context or a negative id and passes the id as the "userId" extra.
 */
package com.meltavex.mobile.android.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.RenRenBaseActivity;

public class SharedFriendsActivity extends RenRenBaseActivity {
	private long userId;

	private RecommendFriendsHolder friendsPresenter;

	/**
	 * 启动{@link SharedFriendsActivity}
	 * 
	 * @param context 应用上下文
	 * @param userId 用户id
	 */
	public static void launch(Context context, long userId) {
		if (context == null) {
			throw new NullPointerException("Application context must not be null!");//$NON-NLS-1$
		}
		if (userId < 0) {
			throw new IllegalArgumentException("Illegal user id!");//$NON-NLS-1$
		}
		Intent intent = new Intent(context, SharedFriendsActivity.class);
		intent.putExtra("userId", userId);//$NON-NLS-1$
		context.startActivity(intent);
	}

	/* (non-Javadoc)
	 * @see com.meltavex.mobile.android.ui.RenRenBaseActivity#onCreate()
	 */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// The default is -1, which launch never sends, so -1 only appears when the activity is
		// started some other way.
		userId = getIntent().getLongExtra("userId", -1);//$NON-NLS-1$

		// The presenter is not loaded here, unlike in AtFriendsActivity.
		friendsPresenter = new SharedFriendsPresenter(this, userId);
		setSingleTab(friendsPresenter);
	}
	
	@Override
	public void onDestroy() {
		// The presenter is released before super.onDestroy.
		friendsPresenter.destroy();
		super.onDestroy();
	}
}
