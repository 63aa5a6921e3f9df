/*
 * Holds the state of one tab on the comment screen: gift, comment or like. The TYPE_ constant
 * chosen for the tab also sets its label. Each instance keeps its own adapter, list view, scroll
 * position and paging state. The static fields are shared by every tab, so scroll sync and the
 * last seen first item and offset carry across tab switches.
 */
package com.meltavex.mobile.android.comment.bean;

import android.widget.BaseAdapter;

import com.meltavex.mobile.android.comment.listener.NavListViewScrollListener;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeUser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class NavBean {
	
	@Retention(RetentionPolicy.SOURCE)
	public @interface TYPE {
	}

	public static final int TYPE_GIFT = 1;
	public static final int TYPE_COMMENT = 2;
	public static final int TYPE_LIKE = 3;
	public static boolean scrollSyncEnabled = true;
	public static int scrollOffset = 0;
	public static int firstVisibleItem = 0;
	public static int sLastPageIndex;
	public int totalCount;
	public BaseAdapter adapter;
	public NewsFeedScrollOverListView listView;
	public String text;
	public int firstVisiblePosition;
	public int firstVisibleOffset;
	public int type;
	public String label;
	public boolean loading = false;
	/** true while the next answer replaces the list (page 1), false while it appends a page */
	public boolean isRefresh = true;
	public boolean hasMore = true;
	public List<GiftItemBean> giftItems;
	public LikeDataImpl likeData;
	public int pageIndex = 1;
	public int pageSize = 10;
	/**
	 * 预加载阈值：距离列表底部不超过该条目数时开始加载下一页。
	 */
	public int preloadThreshold = 3;
	public long anchorType;
	private LikeUser currentUser;

	public NavListViewScrollListener scrollListener;

	public NavBean(@TYPE int type, BaseAdapter adapter) {
		super();
		this.type = type;
		this.adapter = adapter;
		switch (type) {
		case TYPE_GIFT:
			label = "礼物";
			break;
		case TYPE_COMMENT:
			label = "评论";
			break;
		case TYPE_LIKE:
			label = "赞";
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the like data on first use and seeds it with an empty list when it has none. It then
	 * returns whatever the like data now reports.
	 */
	public List<LikeUser> getLikeUsers() {
		if (likeData == null) {
			likeData = new LikeDataImpl();
		}
		if (likeData.getLikeUsers() == null) {
			likeData.addLikeUsers(new ArrayList<LikeUser>());
		}
		return likeData.getLikeUsers();
	}

	/**
	 * Built once from the values in Variables and then cached. It uses the same codes the like
	 * list reads: likeTime 1 for star and createTime 6 for anchor.
	 */
	public LikeUser getCurrentUser() {
		if (currentUser == null) {
			currentUser = new LikeUser();
			currentUser.headUrl = Variables.head_url;
			currentUser.userId = Variables.user_id;
			currentUser.likeTime = Variables.isStar ? 1 : 0;
			currentUser.createTime = Variables.isAnchor ? 6 : 0;
			currentUser.name = Variables.user_name;
		}
		return currentUser;
	}
}
