/*
 * Maps an empty-state kind and an optional subtype to what the inherited empty/error view shows
 * over a profile list. showEmpty forwards to showEmptyWithSubType with no subtype. That method
 * does one of three things: it hides the view, shows an icon and hint chosen by subtype, or shows
 * a fixed network or permission message.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;

public class ProfileEmptyView extends EmptyErrorView {

	public enum EmptyType {
		EMPTY, NETERROR, NOPERMISSION, HIDE, EMPTY_OR_DELETED
	}

	public enum EmptySubType {
		ALBUM_EMPTY, COLLECTION_EMPTY, STATUS_EMPTY, BLOG_EMPTY, SHARE_EMPTY, PAGE_EMPTY, FEED_EMPTY, MESSAGE_EMPTY, VIDEO_EMPTY,
	}

	public ProfileEmptyView(Context context, ViewGroup parent, ListView list) {
		super(context, parent, list);
	}

	/**
	 * Passing no subtype means an EMPTY call falls back to the generic no_content hint with the
	 * starting icon.
	 */
	public void showEmpty(EmptyType emptyType) {
		showEmptyWithSubType(emptyType, null);
	}

	public void showEmptyWithSubType(EmptyType emptyType, EmptySubType emptySubType) {
		// Starting icon for every case; an EMPTY call with a null subtype keeps it and pairs it
		// with the no_content hint.
		int icon = R.drawable.common_ic_wuwangluo;
		int hint;
		switch (emptyType) {
		case HIDE:
			hide();
			break;
		// hint is only assigned in this branch; NETERROR and NOPERMISSION pass their own resources
		// straight to showIconAndTip, and HIDE shows nothing.
		case EMPTY:
			hint = R.string.no_content;
			// Each subtype replaces both the icon and the hint, so the pair always comes from the
			// same case.
			if (emptySubType != null) {
				switch (emptySubType) {
					case ALBUM_EMPTY:
						icon = R.drawable.common_ic_wuzhaopian;
						hint = R.string.common_no_pics;
						break;
					case COLLECTION_EMPTY:
						icon = R.drawable.common_ic_wushoucang;
						hint = R.string.common_no_collection;
						break;
					case STATUS_EMPTY:
						icon = R.drawable.common_ic_wuzhuangtai;
						hint = R.string.common_no_status;
						break;
					case BLOG_EMPTY:
						icon = R.drawable.common_ic_wurizhi;
						hint = R.string.common_no_blog;
						break;
					case SHARE_EMPTY:
						icon = R.drawable.common_ic_wufenxiang;
						hint = R.string.common_no_share;
						break;
					case PAGE_EMPTY:
						icon = R.drawable.common_ic_wugonggongzhuye;
						hint = R.string.common_no_page;
						break;
					case FEED_EMPTY:
						icon = R.drawable.common_ic_wu_content;
						hint = R.string.common_no_content;
						break;
					case MESSAGE_EMPTY:
						icon = R.drawable.common_ic_wupinglun;
						hint = R.string.common_no_message;
						break;
					case VIDEO_EMPTY:
						icon = R.drawable.common_ic_wushoucang;
						hint = R.string.newsfeed_error_no_video;
						break;
					default:
						icon = R.drawable.v5_0_1_abslistview_empty;
						hint = R.string.no_content;
						break;
				}
			}
			showEmptyView(icon, hint);
			break;
		case NETERROR:
			showIconAndTip(R.drawable.common_ic_wuwangluo, getString(R.string.common_no_network));
			break;
		case NOPERMISSION:
			showIconAndTip(R.drawable.common_ic_quanxian, getString(R.string.profile_no_permission));
			break;
		}
	}
}
