/*
 * Shows a popup grid of profile feed types and reports the tapped type's key to an
 * OnFeedItemClickListener. The constructor sets isOwnProfile, and initView sets isPublicPage
 * before creating FeedTypeAdapter. The adapter's constructor reads both flags to choose how many
 * cells are live: 5 for a page account, 7 for the own profile and 6 otherwise. The grid always has
 * 8 cells, and cells past the live count show no icon and ignore taps. showAt anchors the popup
 * below a view, and dismiss closes it.
 */
package com.meltavex.mobile.android.profile.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 *
 *  类名：ProfileTypeMenu
 *  内容：个人主页菜单
 *
 */
public class ProfileTypeMenu{

	protected Context context;
	protected PopupWindow popupWindow;
	protected OnFeedItemClickListener itemClickListener;
	protected GridView gridView;
	protected FeedTypeAdapter adapter;
	protected AbsListView.LayoutParams itemLayoutParams;
	protected boolean isPublicPage = false;
	protected boolean isOwnProfile = false;

	public class FeedTypeAdapter extends BaseAdapter {
		/**
		 * Every icon, label and key array has 8 entries, matching getCount. An array with fewer
		 * entries would throw in getView or the click handler for the higher positions.
		 */
		public int[] publicIcons = new int[] { R.drawable.profile_ic_xinxianshi,
			R.drawable.profile_zhuangtai, R.drawable.profile_rizhi,
			R.drawable.profile_fenxiang, R.drawable.profile_liuyan,
			R.drawable.profile_shoucang, R.drawable.profile_gonggongzhuye, R.drawable.profile_gonggongzhuye };
		public String[] publicKeys = { "profile_minifeed",
				"profile_status",
				"profile_blog",
				"profile_share",
				"profile_gossip",
				"profile_collection",
				"profile_pages",
				"" };
		public String[] publicLabels = { "新鲜事", "状态", "日志", "分享", "留言", "", "", "" };


		public int[] defaultIcons = new int[] { R.drawable.profile_ic_xinxianshi,
			R.drawable.profile_zhuangtai, R.drawable.profile_rizhi,
			R.drawable.profiles_icon_viedo, R.drawable.profile_fenxiang,
			R.drawable.profile_gonggongzhuye, R.drawable.transparent, R.drawable.transparent };
		public String[] defaultLabels = { "新鲜事", "状态", "日志","短视频" , "分享","公共主页","", "" };
		public String[] defaultKeys = { "profile_minifeed",
				"profile_status",
				"profile_blog",
				"profile_shortvideo",
				"profile_share",
				"profile_pages",
				"profile_collection",
				""};

		public int[] ownIcons = new int[] { R.drawable.profile_ic_xinxianshi,
				R.drawable.profile_zhuangtai, R.drawable.profile_rizhi,
				R.drawable.profiles_icon_viedo, R.drawable.profile_fenxiang, R.drawable.profile_gonggongzhuye,
			R.drawable.profile_shoucang, R.drawable.transparent };
		public String[] ownLabels = { "新鲜事", "状态", "日志", "短视频","分享","公共主页","收藏","" };


		private int visibleCount = 7;

		public FeedTypeAdapter() {
			updateVisibleCount();
		}

		private void updateVisibleCount() {
			if (isPublicPage) {
				visibleCount = 5;
			} else if (isOwnProfile) {
				visibleCount = 7;
			} else {
				visibleCount = 6;
			}
		}

		@Override
		public int getCount() {
			// ownIcons.length is used for all three variants, so each variant shows 8 cells.
			return ownIcons.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			String title;
			int icon;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.feedsubtype_item, null);
			}
			TextView tv = (TextView) convertView;
			// isPublicPage is checked before isOwnProfile, here and in updateVisibleCount, so it
			// wins when both are set.
			if (isPublicPage) {
				title = publicLabels[position];
				icon = publicIcons[position];
			} else if (isOwnProfile) {
				title = ownLabels[position];
				icon = ownIcons[position];
			} else {
				title = defaultLabels[position];
				icon = defaultIcons[position];
			}
			tv.setText(title);
			final Drawable drawable = context.getResources().getDrawable(icon);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a listener, a tap neither reports nor dismisses. Keys come from
					// publicKeys for page accounts and from defaultKeys otherwise, including the
					// own profile. The own profile's seventh cell, index 6, yields
					// profile_collection, which the 6-cell default variant never reaches.
					if(getMenu().itemClickListener !=null&&position<visibleCount){
						String key;
						if (getMenu().isPublicPage) {
							key = publicKeys[position];
						} else {
							key = defaultKeys[position];
						}
						getMenu().itemClickListener.onFeedItemClick(key);
						dismiss();
					}
				}
			});
			tv.setLayoutParams(itemLayoutParams);
			Drawable dr = drawable;
			// The listener and the icon are both reset on every call, so a recycled convertView
			// never keeps a previous cell's click handling or icon. For a page account,
			// visibleCount is 5, so positions 5 to 7 get no icon, and their labels are empty
			// strings.
			if (position >= visibleCount) {
				tv.setOnClickListener(null);
				dr = null;
			}
			tv.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
			return convertView;
		}

		final ProfileTypeMenu getMenu() {
			return ProfileTypeMenu.this;
		}
	}



	public interface OnFeedItemClickListener {
		/**
		 * 点击子项时的回调
		 * @param key
		 */
		default void onFeedItemClick(String key) {
		}
	}

	public ProfileTypeMenu(Context context, long id) {
		this.context = context;
		// Set before initView because the adapter created there reads this flag in its
		// constructor.
		this.isOwnProfile = id == Variables.user_id;
		initView(context, id);
	}

	private void initView(Context context, long id) {
		isPublicPage = Methods.isPageAccount(id);
		gridView = (GridView) LayoutInflater.from(this.context).inflate(R.layout.feedsubtype, null);
		adapter = new FeedTypeAdapter();
		gridView.setAdapter(adapter);
		popupWindow = new PopupWindow(gridView, AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.drawable_profile_more));
		popupWindow.setFocusable(true);
		// Focusable and outside-touchable, together with the background set above, let the popup
		// close when touched outside.
		popupWindow.setOutsideTouchable(true);
		// Each cell is 80 dp tall. This is assigned after the adapter is attached, and getView
		// reads it when cells are laid out.
		itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Methods.dpToPx(80));
	}

	public void dismiss() {
		if (this.popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void setItemClickListener(OnFeedItemClickListener listener) {
		itemClickListener = listener;
	}

	public void showAt(View pView) {
		if (popupWindow != null) {
			popupWindow.setFocusable(true);
			popupWindow.update();
			popupWindow.showAsDropDown(pView);
		}
	}
}
