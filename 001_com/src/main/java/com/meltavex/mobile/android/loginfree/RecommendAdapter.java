package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.friends.contact.GetFriendsAdapter;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Rows of the recommended-people lists: LoginFreeItem rows with their add-friend button, drawn by
 * the contact GetFriendsAdapter. The flags below drive the list the adapter is set on.
 */
public class RecommendAdapter extends GetFriendsAdapter {
	private RenrenBaseListView listView;

	public RecommendAdapter(BaseActivity activity, RenrenBaseListView listView, BaseFragment fragment) {
		super(activity, fragment);
		this.listView = listView;
	}

	/** Whether the list may be pulled down to refresh. */
	public final void setRefreshable(boolean refreshable) {
		if (listView != null) {
			listView.setRefreshable(refreshable);
		}
	}

	/** The rows to show; the list is kept, not copied. */
	public final void setData(ArrayList items) {
		setItems(items);
	}

	/** Whether the list shows its "loading more" footer. */
	public final void setShowProgress(boolean showFooter) {
		if (listView != null) {
			if (showFooter) {
				listView.setShowFooter();
			} else {
				listView.setHideFooter();
			}
		}
	}

	/** Whether the rows take touches. */
	public final void setRowsEnabled(boolean enabled) {
		this.enabled = enabled;
		if (listView != null) {
			listView.setEnabled(enabled);
		}
	}

	/** Stops showing the list as loading. */
	public final void stop() {
		setShowProgress(false);
	}

	/** Same as d. */
	public final void release() {
		d();
	}

	/** Releases the rows and the list; the adapter shows nothing afterwards. */
	public final void d() {
		releaseResources();
		listView = null;
	}
}
